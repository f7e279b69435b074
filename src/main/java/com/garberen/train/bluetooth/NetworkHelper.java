/*
 * Checks the active network and posts URL-encoded forms over HTTP. errorCode records the last
 * failure: 2 when there is no active network, 3 when the network is unavailable, and 4 when the
 * request throws. A later success never clears it.
 */
package com.garberen.train.bluetooth;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;
import com.garberen.R;
import com.garberen.util.MainThreadRunner;

import java.util.List;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

public class NetworkHelper {
    private Context context = null;
    private int errorCode = 0;
    private NetworkInfo networkInfo = null;

    public NetworkHelper(Context context) {
        this.context = context;
        this.errorCode = 0;
    }

    /**
     * Must run before isNetworkAvailable, which dereferences networkInfo. A null result from the
     * system leaves networkInfo null.
     */
    public boolean refreshNetworkInfo() {
        this.networkInfo = ((ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (this.networkInfo != null) {
            return true;
        }
        this.errorCode = 2;
        return false;
    }

    public boolean isNetworkAvailable() {
        if (this.networkInfo.isAvailable()) {
            return true;
        }
        this.errorCode = 3;
        return false;
    }

    public String postForm(String urlpath, List<NameValuePair> params) {
        HttpClient client = new DefaultHttpClient();
        // DefaultHttpClient ignores the JVM's proxy settings, so they are passed on when set.
        String proxyHost = System.getProperty("http.proxyHost");
        if (proxyHost != null && proxyHost.length() > 0) {
            // The port defaults to 80 when only a host is set. A non-numeric port throws
            // NumberFormatException here, before the try block, so it reaches the caller.
            int proxyPort = Integer.parseInt(System.getProperty("http.proxyPort", "80"));
            client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(proxyHost, proxyPort));
        }
        // Both the connect and the read timeout are 20000 ms, so a stalled server returns null
        // after about 20 s through the catch blocks.
        client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, Integer.valueOf(20000));
        client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, Integer.valueOf(20000));
        HttpPost post = new HttpPost(urlpath);
        try {
            // With null params the POST is sent with no body.
            if (params != null) {
                post.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
            }
            HttpResponse httpresponse = client.execute(post);
            // Only status 200 returns the body. Any other status, such as 404, returns null and
            // leaves errorCode unchanged, so callers cannot tell it apart from a failure by
            // errorCode alone.
            if (httpresponse.getStatusLine().getStatusCode() == 200) {
                String data = EntityUtils.toString(httpresponse.getEntity(), "utf-8");
                return data;
            }
            return null;
        } catch (ClientProtocolException e) {
            // A protocol error also shows a toast, posted to the main thread since this runs on a
            // background one; other exceptions only set errorCode and return null.
            MainThreadRunner.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, R.string.Network_connection_timeout, Toast.LENGTH_LONG).show();
                }
            });
            this.errorCode = 4;
            e.printStackTrace();
            return null;
        } catch (Exception e2) {
            this.errorCode = 4;
            e2.printStackTrace();
            return null;
        }
    }
}
