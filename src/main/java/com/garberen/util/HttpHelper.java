/*
 * Wraps HTTP access and connectivity checks. requestGet and requestPost make blocking Apache
 * HttpClient calls, using a proxy from JVM properties when newHttpClient finds one, and return the
 * response body on status 200 or null otherwise. requestPost also sends errorWhat to an optional
 * Handler when a call fails while a network is up. uploadFile posts a file as multipart form data
 * over HttpURLConnection, reads the server's JSON reply and renames photo files in
 * ApiUrls.noMediaDir to match. checkNetwork fills the networkInfo field that isConnected then
 * reads.
 */
package com.garberen.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import com.garberen.api.FocusApi;
import com.garberen.bean.PersonBean;

import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class HttpHelper {
    /**
     * The message code sent to the handler when a POST throws while a network is present, which
     * tells a server-side failure apart from being offline.
     */
    public static int errorWhat = 10000;
    /**
     * Set by checkNetwork and read by isConnected, so isConnected needs checkNetwork to have
     * returned true first.
     */
    private NetworkInfo networkInfo = null;
    private Context context = null;
    /**
     * Optional; only requestPost uses it, and only after setHandler has been called.
     */
    private Handler handler;

    public HttpHelper(Context con) {
        context = con;

    }

    // 检查wifi或gprs是否可用
    public static boolean isNetworkAvailable(Context con) {
       ConnectivityManager connectivity = (ConnectivityManager) con
               .getSystemService(Context.CONNECTIVITY_SERVICE);

       NetworkInfo info = connectivity.getActiveNetworkInfo();
       if (info != null && info.isAvailable()) {
           return true;
       }

       return false;
   }

    /**
     * DefaultHttpClient ignores the JVM's proxy settings, so http.proxyHost/http.proxyPort are
     * passed to it here when they are set.
     */
    private static HttpClient newHttpClient() {
        HttpClient httpClient = new DefaultHttpClient();
        String proxyHost = System.getProperty("http.proxyHost");
        if (proxyHost != null && proxyHost.length() > 0) {
            int proxyPort = Integer.parseInt(System.getProperty("http.proxyPort", "80"));
            httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(proxyHost, proxyPort));
        }
        return httpClient;
    }

    /**
     * Blocking GET with no timeouts set. Returns the body on status 200; any other status or an
     * I/O or protocol exception gives null.
     */
    public String requestGet(String url) {
        HttpGet httpRequest = new HttpGet(url);
        String strResult = "";
        HttpClient httpClient = newHttpClient();
        try {
            HttpResponse httpResponse = httpClient.execute(httpRequest);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                strResult = EntityUtils.toString(httpResponse.getEntity());
                if (strResult != null) {
                    return strResult;
                }
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Blocking POST with 8-second connect and read timeouts that form-encodes params as UTF-8.
     * Returns the body decoded as UTF-8 on status 200, and null on any other status or exception.
     */
    public String requestPost(String url, List<? extends NameValuePair> params) {
        String strResult = null;
        // 超时设置
        HttpClient httpClient = newHttpClient();

        HttpParams httpParameters = httpClient.getParams();
        httpParameters.setParameter(
                CoreConnectionPNames.CONNECTION_TIMEOUT, 8000);
        httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 8000);
        HttpPost httpRequest = new HttpPost(url);

        try {
            if (params!=null) {
                Logger.logError("发送请求","url="+url+params);
                // 设置字符集
                httpRequest
                        .setEntity(new UrlEncodedFormEntity(params, "utf-8"));

            } else {

                Logger.logError("发送请求","url="+url);
            }
            // 发送请求并等待响应
            HttpResponse httpResponse = httpClient.execute(httpRequest);

            // 若状态码为200（成功）,返回结果
            if (httpResponse.getStatusLine().getStatusCode() == 200) {

                strResult = EntityUtils.toString(httpResponse.getEntity(),
                        "utf-8");

            }else{
                strResult = null;
            }
        } catch (ClientProtocolException e) {
            strResult = null;
            if (handler != null) {
                // The && runs checkNetwork first, which fills networkInfo before isConnected reads
                // it; with no active network, no message is sent.
                if (checkNetwork() && isConnected()) {
                    Message msg = new Message();
                    msg.what = errorWhat;

                    handler.sendMessage(msg);

                }

            }
            e.printStackTrace();

        } catch (Exception e) {
            strResult = null;
            if (handler != null) {
                if (checkNetwork() && isConnected()) {
                    Message msg = new Message();
                    msg.what = errorWhat;
                    handler.sendMessage(msg);

                }
            }
            e.printStackTrace();
        }

        // Logs the outcome even when it is null.
        Logger.logError("接收请求","result="+strResult);
        return strResult;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;

    }

    public boolean isConnected() {
        if (networkInfo.isAvailable()) {
            return true;
        }
        return false;

    }

    /**
     * Sends one multipart part named "file" holding the file's bytes, then parses the reply as
     * JSON and reads its "image" name. If that name resolves inside noMediaDir, the uploaded local
     * file is renamed to it, the old "<uid>.png" is deleted, the person's photo and image are
     * updated, and the method returns true. Otherwise "<uid>.png" is renamed back to the person's
     * current photo name and false is returned; any exception also gives false.
     */
    public boolean uploadFile(String filePath, String newName,
                              String urlServer, Context context) {

        HttpURLConnection conn = null;
        DataOutputStream dos = null;
        FileInputStream fis = null;
        InputStream stream = null;
        try {
            // The same boundary opens the part and, with "--" on both sides, closes the body.
            String BOUNDARY = "*****"; // 定义数据分隔线



            URL url = new URL(urlServer);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);// 允许输入
            conn.setDoOutput(true);// 允许输出
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");

            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");

            conn.setRequestProperty("Content-Type",
                    "multipart/form-data;boundary=" + BOUNDARY);


            dos = new DataOutputStream(conn.getOutputStream());// 输出流

            // 分隔符
            dos.writeBytes("--" + BOUNDARY + "\r\n");


            // The filename sent is the full local path given as filePath.
            dos
                    .writeBytes("Content-Disposition: form-data; name=\"file\";filename=\""
                            + filePath + "\"" + "\r\n");


            dos.writeBytes("\r\n");
            // 写入文件数据到流

            fis = new FileInputStream(filePath);

            // Copies the file in 1 KB chunks until read returns -1.
            int maxBufferSize = 1024;
            byte[] buffer = new byte[maxBufferSize];

            int bytesRead = fis.read(buffer);

            while (bytesRead != -1) {
                dos.write(buffer, 0, bytesRead);
                bytesRead = fis.read(buffer);

            }

            dos.writeBytes("\r\n");

            dos.writeBytes("--" + BOUNDARY + "--" + "\r\n");

            fis.close();

            dos.flush();


            // Fetching the input stream completes the request and waits for the server's reply.
            stream = conn.getInputStream();


            StringBuffer bufferStrResult = new StringBuffer();
            int ch;
            while ((ch = stream.read()) != -1) {

                bufferStrResult.append((char) ch);
            }

            dos.close();


            PersonBean bean = FocusApi.getPerson();
            JSONObject json = new JSONObject(bufferStrResult.toString());

            // getString throws when "image" is missing, which the catch turns into a false return.
            String picFileName = json.getString("image");

            // The name comes from the server, so it is only used if its canonical path stays
            // inside noMediaDir; a name such as "../x" is rejected.
            if (picFileName != null
                    && isInsideDir(new File(ApiUrls.noMediaDir), new File(ApiUrls.noMediaDir + picFileName))) {

                File newUserPhoto = new File(filePath);
                File oldUserPhoto = new File(ApiUrls.noMediaDir + picFileName);
                if (newUserPhoto.exists()) {
                    newUserPhoto.renameTo(oldUserPhoto);

                }

                File oldUid = new File(ApiUrls.noMediaDir + bean.getUid() + ".png");
                if (oldUid.exists()) {
                    oldUid.delete();

                }
                bean.setPhoto(picFileName);
                bean.setImage(picFileName);


                return true;

            } else {

                File userPhoto = new File(ApiUrls.noMediaDir + bean.getUid() + ".png");
                File oldUserPhoto = new File(ApiUrls.noMediaDir + bean.getPhoto());
                if (userPhoto.exists() && isInsideDir(new File(ApiUrls.noMediaDir), oldUserPhoto)) {
                    userPhoto.renameTo(oldUserPhoto);

                }

                return false;
            }



        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Streams are closed again here so that an exception at any step still releases them;
            // closing one that is already closed is harmless.
            closeQuietly(fis);
            closeQuietly(dos);
            closeQuietly(stream);
            if (conn != null) {
                conn.disconnect();
            }
        }

        return false;
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Compares canonical paths and appends a separator to the base, so "/a/bc" is not counted as
     * inside "/a/b". Resolving a path may throw IOException.
     */
    private static boolean isInsideDir(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
    }

    /**
     * Stores the active NetworkInfo for isConnected; returns false when there is none.
     */
    public boolean checkNetwork() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return false;
        }
        return true;
    }

}
