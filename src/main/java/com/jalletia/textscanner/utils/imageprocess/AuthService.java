/*
 * Fetches an access token for the image-processing API over HTTP, with two independent ways to get
 * it. The no-argument getAuth asks this app's own service for a token wrapped in a code/data
 * envelope and returns "" on any failure. The two-argument getAuth runs an OAuth
 * client-credentials request with the given keys and returns null on failure. Callers must check
 * for the matching failure value of whichever overload they use.
 */
package com.jalletia.textscanner.utils.imageprocess;

import com.jalletia.textscanner.base.Constants;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.json.JSONObject;

public class AuthService {

    /**
     * 获取API访问token
     * @return access_token，失败时返回空字符串
     */
    public static String getAuth() {
        // Any exception from the request or the JSON parsing lands in the catch block, so the
        // caller only ever sees a token or "".
        try {
            Response response = OkHttpUtils.get()
                    .url(Constants.serviceUrl() + "/tool/bdtoken")
                    .build().execute();
            // A non-2xx status returns "" at once and closes the body here, because the string()
            // call below is never reached to close it.
            if (!response.isSuccessful()) {
                response.body().close();
                return "";
            }

            String str = response.body().string();
            JSONObject jsonObject = new JSONObject(str);
            int code = jsonObject.getInt("code");
            // Any code other than 0 falls through to the final return "", so a service-side error
            // looks the same as a network failure.
            if (code == 0) {
                // The data field is read as a string and parsed a second time, so the service must
                // send data as JSON text inside a string rather than as a nested object.
                JSONObject dataObj = new JSONObject(jsonObject.getString("data"));
                return dataObj.getString("access_token");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";

    }
    /**
     * 获取API访问token
     * @param ak - 百度云官网获取的 API Key
     * @param sk - 百度云官网获取的 Securet Key
     * @return access_token，失败时返回null
     */
    public static String getAuth(String ak, String sk) {
        // 获取token地址
        String authHost = Constants.serviceUrl() + "/oauth/2.0/token?";
        // The keys go into the query string exactly as given, with no encoding.
        String getAccessTokenUrl = authHost
                + "grant_type=client_credentials"
                + "&client_id=" + ak
                + "&client_secret=" + sk;
        HttpURLConnection connection = null;
        try {
            URL realUrl = new URL(getAccessTokenUrl);
            // 打开和URL之间的连接
            connection = (HttpURLConnection) realUrl.openConnection();
            connection.setRequestMethod("GET");
            connection.connect();
            // 获取所有响应头字段
            Map<String, List<String>> map = connection.getHeaderFields();
            // 遍历所有的响应头字段
            for (String key : map.keySet()) {
                // Every response header is dumped to stderr before the body is read. This is
                // logging only and has no effect on the result.
                System.err.println(key + "--->" + map.get(key));
            }
            // 定义 BufferedReader输入流来读取URL的响应
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    connection.getInputStream()));
            String result = "";
            String line;
            // readLine drops the line breaks, so result is the body joined into one line. That is
            // enough for JSONObject to parse it.
            while ((line = in.readLine()) != null) {
                result += line;
            }
            in.close();
            JSONObject jsonObject = new JSONObject(result);
            String access_token = jsonObject.getString("access_token");
            return access_token;
        } catch (Exception e) {
            System.err.printf("获取token失败！");
            e.printStackTrace(System.err);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Reached only after the catch block, so null means the request, the read or the parse
        // failed. A missing access_token field also throws and ends here.
        return null;
    }
}
