/*
 * Collects the fields for a new group (avatar, name, intro, region, member relation and tag),
 * validates them and sends a create request, then opens the done screen with the returned group.
 * attach loads the relation and tag dictionaries from stored preferences into maps and picker
 * lists. Click handlers fill the three picker-backed text views and the province and city fields,
 * and the avatar upload fills headUrl through uploadCallback. submit reads all of these back, maps
 * the chosen labels to their keys and calls FocusApi.groupCreate with createCallback. Back presses
 * and the back button both go through confirmExit, which asks before throwing away entered data.
 */
package com.garberen.activity.group;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseActivityTwo;
import com.garberen.bean.group.GroupBean;
import com.garberen.bean.group.GroupPostGroupHeadBean;
import com.garberen.dialog2.AddressPicker;
import com.garberen.dialog2.SingleWheelPicker;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.AppPrefs;
import com.garberen.util.AsyncImageLoader;
import com.garberen.util.DialogHelper;
import com.garberen.util.DictUtils;
import com.garberen.util.JsonUtil;
import com.garberen.util.PathUtil;
import com.garberen.util.StringUtils;
import com.garberen.widght.discover.RoundImageView;

import java.util.ArrayList;
import java.util.Map;

public class GroupCreateActivity extends BaseActivityTwo implements
        View.OnClickListener {

    /**
     * Placeholder shown in an unset picker field; hasInput treats any other text as a real choice,
     * while submit checks the same literal directly.
     */
    private String provinceDefault = "请选择";
    private String relationDefault = "请选择";
    private String tagDefault = "请选择";

    /**
     * Set only by the address picker callback, and sent to the server by submit instead of the
     * combined region text.
     */
    String province;
    String city;
    /**
     * URL of the uploaded avatar as returned by the server; blank until an upload succeeds, and
     * reset to blank whenever a new upload starts.
     */
    String headUrl;
    /**
     * Label-to-key dictionaries parsed in attach; submit turns the chosen label back into its key
     * with DictUtils.getKey. The matching list stays null whenever parseMap returns null, and the
     * picker case for that field then opens nothing.
     */
    private Map<String, String> relationMap;
    private Map<String, String> tagMap;
    private ArrayList<String> relationList;
    private ArrayList<String> tagList;

    RoundImageView avatarView;

    EditText nameEdit;

    EditText introEdit;

    TextView provinceText;

    TextView relationText;

    TextView tagText;

    @Override
    public int getLayout() {
        return R.layout.activity_group_create;
    }

    @Override
    public void attach(Context context) {
        relationMap = JsonUtil.parseMap(AppPrefs.getGroupRelation(getActivity()));
        if (relationMap != null) {
            relationList = (ArrayList<String>) DictUtils.toList(relationMap);
        }
        tagMap = JsonUtil.parseMap(AppPrefs.getGroupTab(getActivity()));
        if (tagMap != null) {
            tagList = (ArrayList<String>) DictUtils.toList(tagMap);
        }
    }

    @Override
    public void initView(View view) {
        LinearLayout backButton = (LinearLayout) findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });

        avatarView = (RoundImageView) findViewById(R.id.group_create_avatar);
        avatarView.setOnClickListener(this);

        provinceText = (TextView) findViewById(R.id.group_create_region);
        relationText = (TextView) findViewById(R.id.group_create_relation);
        tagText = (TextView) findViewById(R.id.group_create_tag);

        nameEdit = (EditText) findViewById(R.id.group_create_name);
        nameEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameEdit.requestFocus();
            }
        });

        introEdit = (EditText) findViewById(R.id.group_create_intro);
        introEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                introEdit.requestFocus();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.group_create_avatar:
                // The same fixed path under the images directory is used on every avatar pick.
                final String url = PathUtil.getDirectory("images") + "/groupImage.png";
                pickAvatar(getActivity(), avatarView, url);
                break;
            case R.id.group_create_relation_layout:
                // The current text is passed as the wheel's initial selection; the case returns
                // early, showing nothing, when no relation list was loaded.
                String relation = ActivityNavigator.getText(relationText);
                if (relationList == null || relationList.size() <= 0) {
                    return;
                }
                SingleWheelPicker singleWheel1 = new SingleWheelPicker(getActivity(), "选择团关系", relationList, relation);
                singleWheel1.show();
                singleWheel1.setCallback(new SingleWheelPicker.PickerCallback() {
                    @Override
                    public void onClick(String value) {
                        relationText.setText(value);
                    }
                });
                break;
            case R.id.group_create_tag_layout:
                String tag = ActivityNavigator.getText(tagText);
                if (tagList == null || tagList.size() <= 0) {
                    return;
                }
                SingleWheelPicker singleWheel2 = new SingleWheelPicker(getActivity(), "选择团标签", tagList, tag);
                singleWheel2.show();
                singleWheel2.setCallback(new SingleWheelPicker.PickerCallback() {
                    @Override
                    public void onClick(String value) {
                        tagText.setText(value);
                    }
                });
                break;
            case R.id.group_create_region_layout:
                // Opens the picker at the last chosen province and city, both null before the
                // first pick.
                AddressPicker addressPicker = new AddressPicker(getActivity(), province, city);
                addressPicker.show();
                addressPicker.setCallback(new AddressPicker.OnAddressSelectedListener() {
                    @Override
                    public void onAddressSelected(String province, String city) {
                        if (StringUtils.isNotEmpty(city)) {
                            // String.replace removes every occurrence of that character, so the
                            // stored city and the shown text both lack it; a city ending in it is
                            // shown right after the province without it.
                            city = city.replace("市", "");
                        }
                        provinceText.setText(province + city);
                        GroupCreateActivity.this.province = province;
                        GroupCreateActivity.this.city = city;
                    }
                });
                break;
            case R.id.group_create_submit:
                submit();
                break;
        }
    }

    /**
     * Starts the base class's avatar flow for the given view and file path, then registers a photo
     * callback that decodes the chosen file to a bitmap and posts it.
     */
    public void pickAvatar(Context context, View view, String path) {
        uploadAvatar(context, view, path);
        // The picked image is uploaded; the returned head url is stored by uploadCallback.
        setPhotoCallback(new PhotoCallback() {
            @Override
            public void onCallback(RoundImageView view, String url) {
                // Cleared before posting, so until uploadCallback stores a new URL, submit rejects
                // the form and a failed upload leaves no stale URL behind.
                headUrl = "";
                FocusApi.postPhotoWithBitmap(BitmapFactory.decodeFile(url), uploadCallback);
            }
        });
    }

    /**
     * Checks fields in a fixed order (avatar, name, intro, region, relation, tag) and toasts the
     * hint for the first one missing; picker fields still showing the placeholder count as
     * missing. When all pass it returns without a toast, and the request is sent only if both
     * chosen labels map back to non-empty keys; otherwise nothing visible happens.
     */
    public void submit() {
        String hint = "";

        if (!StringUtils.isNotEmpty(headUrl)) {
            hint = "请先上传头像";
        } else {
            String name = ActivityNavigator.getText(nameEdit);
            if (!StringUtils.isNotEmpty(name)) {
                hint = "请先填写团名称";
            } else {
                String intro = ActivityNavigator.getText(introEdit);
                if (!StringUtils.isNotEmpty(intro)) {
                    hint = "请先填写团介绍";
                } else {
                    String region = ActivityNavigator.getText(provinceText);
                    if (!StringUtils.isNotEmpty(region) || "请选择".equals(region)) {
                        hint = "请先选择地区";
                    } else {
                        String relation = ActivityNavigator.getText(relationText);
                        if (!StringUtils.isNotEmpty(relation) || "请选择".equals(relation)) {
                            hint = "请先选择团员关系";
                        } else {
                            String tag = ActivityNavigator.getText(tagText);
                            if (!StringUtils.isNotEmpty(tag) || "请选择".equals(tag)) {
                                hint = "请先选择团标签";
                            } else {
                                String relationId = DictUtils.getKey(relationMap, relation);
                                String tagId = DictUtils.getKey(tagMap, tag);
                                if (StringUtils.isNotEmpty(relationId) && StringUtils.isNotEmpty(tagId)) {
                                    // Sends province and city from the picker rather than the
                                    // region text, and dictionary keys rather than the shown
                                    // labels.
                                    FocusApi.groupCreate(headUrl, name, intro, province, city, tagId, relationId, createCallback);
                                }
                                return;
                            }
                        }
                    }
                }
            }
        }
        showToast(hint);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so leaving always goes through the same confirmation as the
        // on-screen back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean isReady() {
        return false;
    }

    // True once the user has entered or picked anything, so leaving needs a confirmation.
    public boolean hasInput() {
        if (StringUtils.isNotEmpty(headUrl)) {
            return true;
        }
        String name = ActivityNavigator.getText(nameEdit);
        if (StringUtils.isNotEmpty(name)) {
            return true;
        }
        String intro = ActivityNavigator.getText(introEdit);
        if (StringUtils.isNotEmpty(intro)) {
            return true;
        }
        String region = ActivityNavigator.getText(provinceText);
        // The region, relation and tag fields count as input as soon as their text differs from
        // the placeholder.
        if (!provinceDefault.equals(region)) {
            return true;
        }
        String relation = ActivityNavigator.getText(relationText);
        if (!relationDefault.equals(relation)) {
            return true;
        }
        String tag = ActivityNavigator.getText(tagText);
        if (!tagDefault.equals(tag)) {
            return true;
        }
        return false;
    }

    /**
     * Finishes at once when nothing was entered; otherwise finishing is left to the dialog's
     * handler.
     */
    public void confirmExit() {
        if (hasInput()) {
            // The handler finishes the activity when the dialog confirms (message 8).
            DialogHelper.showChoiceDialog(getActivity(), "是否放弃本次团创建？", "", "", "", new CreateFinishHandler(this));
        } else {
            finish();
        }
    }

    /**
     * Handles the create reply: passes the returned group data as the serializable BUNDLE1 extra
     * to the done screen, then closes this screen. A reply without data leaves the form open with
     * no message.
     */
    public final BaseCallback<GroupBean> createCallback = new BaseCallback<GroupBean>() {
        @Override
        protected Class<GroupBean> getTargetClass() {
            return GroupBean.class;
        }

        @Override
        protected void onSuccess(GroupBean bean, int code) {
            GroupBean.GroupDataBean data = bean.getData();
            if (data != null) {
                Intent intent = new Intent(getActivity(), GroupCreateDoneActivity.class);
                intent.putExtra("BUNDLE1", data);
                startActivity(intent);
                finish();
            }
        }
    };

    /**
     * Stores the server's avatar URL and loads it into the avatar view; if the reply has no data,
     * headUrl keeps the blank value set in pickAvatar and the view is not reloaded.
     */
    public final BaseCallback<GroupPostGroupHeadBean> uploadCallback = new BaseCallback<GroupPostGroupHeadBean>() {
        @Override
        protected Class<GroupPostGroupHeadBean> getTargetClass() {
            return GroupPostGroupHeadBean.class;
        }

        @Override
        protected void onSuccess(GroupPostGroupHeadBean bean, int code) {
            if (bean.getData() != null) {
                headUrl = bean.getData().getHeadpic();
            }
            if (StringUtils.isNotEmpty(headUrl)) {
                AsyncImageLoader.getInstance(getActivity()).display(headUrl, avatarView);
            }
        }
    };
}
