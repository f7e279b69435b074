/*
 * Screen for editing the signed-in user's profile: nickname, signature, gender, birthday, height,
 * interest and avatar. initViews fills the fields from the stored person. Each row opens a picker
 * dialog whose listener writes back into the package-visible fields. Save checks the nickname and
 * then runs UploadPhotoTask, which uploads the file named by photoFileName in the background and
 * then submits every profile field with ProfileSaveCallback. HttpHelper network checks guard the
 * avatar and save actions.
 */
package com.garberen.activity.me;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garberen.R;
import com.garberen.activity.group.GroupEditAddressActivity;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseActivity;
import com.garberen.base.BaseApplication;
import com.garberen.bean.PersonBean;
import com.garberen.dialog2.AddressPickerDialog;
import com.garberen.dialog2.BirthPickerDialog;
import com.garberen.dialog2.DatePickerDialog;
import com.garberen.dialog2.SingleWheelDialog;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.ActivityStack;
import com.garberen.util.ApiUrls;
import com.garberen.util.AppPrefs;
import com.garberen.util.DateUtils;
import com.garberen.util.DialogHelper;
import com.garberen.util.HttpHelper;
import com.garberen.util.PathUtil;
import com.garberen.util.StatusBarUtil;
import com.garberen.widght.CircularImageView;

import java.io.File;
import java.io.FileOutputStream;

@SuppressLint({"HandlerLeak"})
public class UseDeailInfoActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = "__UseDeailInfoActivity";
    CircularImageView avatarView;
    private RelativeLayout avatarLayout;
    // Passed as the only parameter of UploadPhotoTask when the user saves; this class only reads
    // it.
    Bitmap avatarBitmap;
    private RelativeLayout birthdayLayout;
    // Package-visible so that BirthdayPickListener can show the formatted date in it.
    TextView birthdayText;
    private RelativeLayout heightLayout;
    TextView heightText;
    private Handler mainHandler = new Handler();
    // Stays null until saveBitmap runs. UploadPhotoTask builds the upload path from it, so the
    // most recent saveBitmap call decides which file is uploaded.
    private String photoFileName = null;
    String photoUrl;
    private BirthPickerDialog heightDialog;
    Bitmap croppedBitmap;
    private RelativeLayout genderLayout;
    TextView genderText;
    private SingleWheelDialog genderDialog;
    private RelativeLayout interestLayout;
    TextView interestText;
    // Holds an index into R.array.interests as a decimal string, for example "2" for the third
    // entry.
    String interest;
    // A string that the height dialog parses as an int, so it must hold digits when the height row
    // is tapped.
    String height;
    private AddressPickerDialog interestDialog;
    private LinearLayout backLayout;
    private TextView saveButton;
    private HttpHelper stateChecker;
    // "0" is shown as male; any other value, null included, is shown as female.
    String gender;
    private String nickname;
    private EditText nicknameEdit;
    private String signature;
    private EditText signatureEdit;
    private Handler messageHandler;
    // Held in year-month-day form. DateUtils parses it to open the date dialog on the current
    // value.
    String birthday;
    private DatePickerDialog birthdayDialog;
    // Built when the activity is constructed, and passed to saveUserDetailInfo in
    // UploadPhotoTask.onPostExecute.
    private final BaseCallback<PersonBean> saveCallback = new ProfileSaveCallback(this);

    private void initViews() {
        // These fields come from the stored person only when isSignedIn() holds. Otherwise they stay
        // null, except height, which is reread below.
        if (BaseApplication.getInstance().isSignedIn()) {
            PersonBean person = FocusApi.getPerson();
            this.birthday = person.getBirthday();
            this.signature = person.getSignature();
            this.height = person.getHeight();
            this.gender = person.getGender();
            this.nickname = person.getNickname();
            this.interest = person.getInterest();
        }
        this.nicknameEdit = (EditText) findViewById(R.id.nickname_edit);
        // The nickname shown comes straight from the stored person, not from the nickname field
        // set above. The field is overwritten from the EditText on save.
        this.nicknameEdit.setText(FocusApi.getPerson().getNickname());
        this.nicknameEdit.requestFocus();
        this.genderText = (TextView) findViewById(R.id.sex_text);
        this.heightText = (TextView) findViewById(R.id.height_text);
        this.height = FocusApi.getPerson().getHeight();
        this.heightText.setText(this.height + " cm");
        this.interestText = (TextView) findViewById(R.id.interest_text);
        if (this.interest != null) {
            // The string is parsed to an int and used as an array index; a non-numeric value
            // throws NumberFormatException.
            this.interestText.setText(getResources().getStringArray(R.array.interests)[Integer.valueOf(this.interest).intValue()]);
        }
        this.signatureEdit = (EditText) findViewById(R.id.signature_edit);
        this.signatureEdit.setText(this.signature);
        this.birthdayText = (TextView) findViewById(R.id.birthday_text);
        this.birthdayText.setText(this.birthday);
        this.avatarView = (CircularImageView) findViewById(R.id.user_head_image);
        // Reads the same application avatar store that AvatarLoadTarget writes after login.
        this.avatarView.setImageBitmap(BaseApplication.getInstance().getSavedAvatar());
        if ("0".equals(this.gender)) {
            this.genderText.setText(getResources().getString(R.string.male));
        } else {
            this.genderText.setText(getResources().getString(R.string.female));
        }
        this.birthdayLayout = (RelativeLayout) findViewById(R.id.birthday_layout);
        this.birthdayLayout.setOnClickListener(this);
        this.heightLayout = (RelativeLayout) findViewById(R.id.height_layout);
        this.heightLayout.setOnClickListener(this);
        this.interestLayout = (RelativeLayout) findViewById(R.id.interest_layout);
        this.interestLayout.setOnClickListener(this);
        this.genderLayout = (RelativeLayout) findViewById(R.id.sex_layout);
        this.genderLayout.setOnClickListener(this);
        this.avatarLayout = (RelativeLayout) findViewById(R.id.photo_layout);
        this.avatarLayout.setOnClickListener(this);
        this.saveButton = (TextView) findViewById(R.id.save_text);
        this.saveButton.setOnClickListener(this);
        this.backLayout = (LinearLayout) findViewById(R.id.back_layout);
        this.backLayout.setOnClickListener(this);
        // Shows toasts for message codes 17, 18 and 19, on the thread that runs initViews.
        this.messageHandler = new UserInfoMessageHandler(this);
    }

    private void uploadAvatar() {
        // Opens the image picker with images/head.png as its target path, then registers
        // AvatarBitmapListener as the photo callback.
        showImagePicker(this, this.avatarView, PathUtil.getDirectory("images") + "/head.png");
        setPhotoCallback(new AvatarBitmapListener(this));
    }

    // Returns "" after a toast when external storage is not mounted, the absolute path on success,
    // and null when writing fails. Callers must tell these three apart. Each call makes a new
    // name, the current time in milliseconds plus "user.jpg", and stores it in photoFileName for
    // the upload.
    public String saveBitmap(Bitmap bm) {
        if (!Environment.getExternalStorageState().equals("mounted")) {
            Toast.makeText(this, "内存卡异常，请检查内存卡插入是否正确", Toast.LENGTH_SHORT).show();
            return "";
        }
        this.photoFileName = System.currentTimeMillis() + "user.jpg";
        String path = Environment.getExternalStorageDirectory() + "/myGarberenPhoto/";
        File f = new File(path, this.photoFileName);
        // The directory must exist before FileOutputStream opens the file. Building the File
        // object above does not touch the disk.
        ensurePhotoDir();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(f);
            // JPEG at quality 80.
            bm.compress(Bitmap.CompressFormat.JPEG, 80, out);
            Log.i("iiiii", "不抛异常");
            out.flush();
            out.close();
            return f.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("iiiii", e.toString());
            // out is still null if the FileOutputStream constructor threw, so close is attempted
            // only on a stream that was opened.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
            return null;
        }
    }

    // Creates the photo directory on external storage if it is missing
    public void ensurePhotoDir() {
        // mkdir creates only the last path part, and its result is ignored, so a failure shows up
        // later when the stream is opened.
        String path = Environment.getExternalStorageDirectory() + "/myGarberenPhoto/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch compares the clicked view by identity with a layout found in initViews.
        if (v == this.birthdayLayout) {
            this.birthdayDialog = new DatePickerDialog(this);
            // The dialog is created new on each click and opened on the current birthday. Its
            // listener is attached after show.
            this.birthdayDialog.setSelectedDate(DateUtils.getYear(this.birthday), DateUtils.getMonth(this.birthday), DateUtils.getDayOfMonth(this.birthday));
            this.birthdayDialog.show();
            this.birthdayDialog.setBirthListener(new BirthdayPickListener(this));
        } else if (v == this.heightLayout) {
            this.heightDialog = new BirthPickerDialog(this);
            // The current height is parsed to an int to preselect the wheel; a non-numeric height
            // throws here.
            this.heightDialog.setSelectedHeight(Integer.valueOf(this.height).intValue());
            this.heightDialog.show();
            this.heightDialog.setBirthListener(new HeightPickListener(this));
        } else if (v == this.genderLayout) {
            String gender;
            this.genderDialog = new SingleWheelDialog(this);
            // The wheel is preselected with the label for "0" or, for any other gender value, the
            // other label.
            if ("0".equals(this.gender)) {
                gender = "男";
            } else {
                gender = "女";
            }
            this.genderDialog.setSelected(gender);
            this.genderDialog.show();
            this.genderDialog.setListener(new GenderPickListener(this));
        } else if (v == this.interestLayout) {
            this.interestDialog = new AddressPickerDialog(this);
            // The interest wheel is preselected only when an interest is already stored.
            if (this.interest != null) {
                this.interestDialog.setSelectedProvince(getResources().getStringArray(R.array.interests)[Integer.valueOf(this.interest).intValue()]);
            }
            this.interestDialog.show();
            this.interestDialog.setAddressListener(new InterestPickListener(this));
        } else if (v == this.avatarLayout) {
            // Both checkNetwork and isConnected must be true; otherwise an info dialog is shown
            // and no picker opens.
            if (!this.stateChecker.checkNetwork() || !this.stateChecker.isConnected()) {
                DialogHelper.showInfoDialog(this);
                return;
            }
            uploadAvatar();
        } else if (v != this.saveButton) {
            if (v == this.backLayout) {
                finish();
            } else if (v.getId() == R.id.receive_address_layout) {
                ActivityNavigator.navigate(getActivity2(), GroupEditAddressActivity.class);
            }
        } else if (!this.stateChecker.checkNetwork() || !this.stateChecker.isConnected()) {
            DialogHelper.showInfoDialog(this);
        } else {
            this.nickname = this.nicknameEdit.getText().toString().trim();
            this.signature = this.signatureEdit.getText().toString().trim();
            // A nickname is accepted if it has 2 to 12 characters with no space or newline
            // anywhere. Example: "Alice" passes, "A" is too short, and "Tom Lee" is rejected for
            // its space.
            if (this.nickname.indexOf("\n") == -1 && !this.nickname.endsWith(" ") && !this.nickname.startsWith(" ") && !this.nickname.equals("") && this.nickname.indexOf(" ") == -1 && this.nickname != null && this.nickname.length() <= 12 && this.nickname.length() >= 2) {
                // A new task is made for each save, since an AsyncTask instance can be executed
                // only once.
                UploadPhotoTask uploadPhotoTask = new UploadPhotoTask();
                Bitmap[] bitmapArr = new Bitmap[1];
                bitmapArr[0] = this.avatarBitmap;
                uploadPhotoTask.execute(bitmapArr);
                return;
            }
            Toast.makeText(this, getResources().getString(R.string.nickname_format), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail_info);
        StatusBarUtil.setDefaultStatusBarColor(this);
        // The activity is added to ActivityStack here and removed in onDestroy, so
        // finishAllAndExit can close it while it is open.
        ActivityStack.addActivity(this);
        // stateChecker is built before any click can happen; the avatar and save branches of
        // onClick read it.
        this.stateChecker = new HttpHelper(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.removeActivity(this);
    }

    // doInBackground runs the upload off the main thread. onPostExecute then runs on the main
    // thread and always submits the profile fields.
    class UploadPhotoTask extends AsyncTask<Object, Void, String> {
        /**
         * Stays false unless uploadFile returns true.
         */
        boolean uploaded = false;

        UploadPhotoTask() {
        }

        @Override
        protected void onPostExecute(String s) {
            // The profile is sent whether the upload succeeded, failed or was skipped; the upload
            // result only decides the preference write below.
            FocusApi.saveUserDetailInfo(UseDeailInfoActivity.this.gender, UseDeailInfoActivity.this.birthday, UseDeailInfoActivity.this.height, UseDeailInfoActivity.this.nickname, UseDeailInfoActivity.this.signature, UseDeailInfoActivity.this.interest, UseDeailInfoActivity.this.saveCallback);
            if (this.uploaded) {
                // After a successful upload, the photo URL is read from the stored person and kept
                // under "photo_local_save".
                UseDeailInfoActivity.this.photoUrl = FocusApi.getPerson().getPhoto();
                SharedPreferences.Editor editor = AppPrefs.getPhotoSavePrefs(UseDeailInfoActivity.this.getActivity2()).edit();
                editor.putString("photo_local_save", UseDeailInfoActivity.this.photoUrl);
                // commit writes the preference synchronously, on the main thread.
                editor.commit();
            }
        }

        @Override
        protected String doInBackground(Object... params) {
            // The single parameter is cast to Bitmap and kept in croppedBitmap.
            UseDeailInfoActivity.this.croppedBitmap = (Bitmap) params[0];
            try {
                if (UseDeailInfoActivity.this.stateChecker.checkNetwork() && UseDeailInfoActivity.this.stateChecker.isConnected()) {
                    // Nothing is uploaded unless a file saved by saveBitmap exists under the
                    // current photoFileName.
                    File infoAvatarFile = new File(Environment.getExternalStorageDirectory() + "/myGarberenPhoto/", UseDeailInfoActivity.this.photoFileName);
                    if (infoAvatarFile.exists()) {
                        // The upload gets the local path, the person's current image name, and
                        // saveImageUrl with uid and username added as query parameters.
                        this.uploaded = UseDeailInfoActivity.this.stateChecker.uploadFile(Environment.getExternalStorageDirectory() + "/myGarberenPhoto/" + UseDeailInfoActivity.this.photoFileName, FocusApi.getPerson().getImage(), ApiUrls.saveImageUrl + "&uid=" + FocusApi.getPerson().getUid() + "&username=" + FocusApi.getPerson().getUsername(), UseDeailInfoActivity.this);
                    }
                }
            } catch (Exception e) {
                // Any exception is only printed; uploaded stays false and onPostExecute still
                // runs.
                e.printStackTrace();
            }
            // The return value is always null, and onPostExecute does not use its argument.
            return null;
        }
    }
}
