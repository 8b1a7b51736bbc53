/*
 * Wraps HTTP access for the app behind one shared instance. It offers a SOAP POST over
 * HttpURLConnection, GET, raw-body POST and form POST through Apache DefaultHttpClient, an image
 * download and a Wi-Fi check. The Context-taking download methods all go through one of two
 * private getRequest overloads. Each overload builds a client with 10-second timeouts through
 * buildClient, sends the request and returns the response entity only for status 200. URL, I/O and
 * status failures reach callers as ErrorMsg carrying a dotted key such as "network.io.exception".
 * The string variants decode the downloaded bytes and use UTF-8 when no charset is given.
 */
package com.vallavex.qiye.Base.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import com.vallavex.qiye.Base.ErrorMsg;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpUtils {
    /**
     * Eagerly created single instance; the private constructor below means getInst is the only way
     * to obtain one.
     */
    private static HttpUtils _inst = new HttpUtils();

    public static HttpUtils getInst() {
        return _inst;
    }

    private HttpUtils() {
    }

    public static final String tag = HttpUtils.class.getSimpleName();

    public static final String PROT = "80";
    public static final String CMPROXY = "10.0.0.172";
    public static final String CTPROXY = "10.0.0.200";

    public static Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");

    /**
     * Posts bodyValue as a SOAP request and returns the response text decoded with encode, or null
     * when the status is not 200. bodyValue must not be null, since its length is measured for
     * Content-Length before anything is sent. A malformed URL becomes network.url.format, and
     * every other I/O failure, timeouts included, becomes network.io.exception.
     */
    public String getBytes(String urlStr, String action,
                           String bodyValue, String encode) throws ErrorMsg {

        HttpURLConnection conn = null;
        String result = "";
        try {
            URL url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            // bodyValue是post body的内容
            conn.setRequestProperty("Content-Length",
                    String.valueOf(bodyValue.getBytes().length));
            conn.setRequestProperty("SOAPAction", "http://tempuri.org/IArchives/" + action);
            // 设置请求类型为POST类型
            conn.setRequestMethod("POST");
            // 设置读取超时为10秒
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(10000);
            // Output must be enabled before getOutputStream is called, otherwise writing the body
            // fails with an exception.
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.connect();
            // 获取输出流
            OutputStream out = conn.getOutputStream();
            out.write(bodyValue.getBytes());
            out.close();

            // getResponseCode is read only after the body stream is closed, and the response body
            // is read only for 200.
            if (conn.getResponseCode() == 200) {
                // 获取URLConnection对象对应的输入流
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        conn.getInputStream(), encode));
                String inputline = "";
                while ((inputline = reader.readLine()) != null) {
                    // Every line, including the last, gets a trailing newline, so a body with the
                    // lines "a" and "b" yields "a\nb\n".
                    result += inputline + "\n";
                }
                reader.close();
                return result;
            }

        } catch (MalformedURLException e) {
            throw new ErrorMsg("network.url.format");
        } catch (IOException e) {
            throw new ErrorMsg("network.io.exception");
        } finally {
            if (conn != null) {
                // Runs on success, on error and on the null return alike, so the connection is
                // released on every path.
                conn.disconnect();
            }
        }
        // Reached only for a non-200 status, so callers must handle null here rather than an
        // ErrorMsg.
        return null;
    }

    /**
     * 获取字符串
     *
     * @param url 地址
     * @return 字符串
     * @throws ErrorMsg
     */
    public String getString(Context ctx, String url, String charset) throws ErrorMsg {
        // A null or blank charset falls back to utf-8. A charset name the platform does not know
        // raises network.encoding.
        if (charset == null || charset.trim().length() == 0) {
            charset = "utf-8";
        }
        try {
            // The body is fetched with a plain GET through getBytes(Context, String).
            return new String(getBytes(ctx, url), charset);
        } catch (UnsupportedEncodingException e) {
            throw new ErrorMsg("network.encoding");
        }
    }

    /**
     * 下载字节数组
     *
     * @param url 地址
     * @return 字节数组
     * @throws ErrorMsg
     */
    public byte[] getBytes(Context ctx, String url) throws ErrorMsg {
        DefaultHttpClient httpClient = new DefaultHttpClient();
        try {
            // A GET with no body; a null or empty url makes getRequest return a null entity.
            HttpEntity entity = getRequest(url, null, ctx, false, httpClient);

            // Reads the whole entity into memory at once, so a large download is held in full as
            // one array.
            return EntityUtils.toByteArray(entity);
        } catch (IOException e) {
            throw new ErrorMsg("network.entity.to.bytearray");
        } finally {
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }
    }

    /**
     * 下载字节数组
     *
     * @param url 地址
     * @return 字节数组
     * @throws ErrorMsg
     */
    public byte[] getBytes(Context ctx, String url, boolean isPost) throws ErrorMsg {
        DefaultHttpClient httpClient = new DefaultHttpClient();
        try {
            // With isPost true this sends a POST without a body, because the body argument is
            // null. With false it behaves like the two-argument overload.
            HttpEntity entity = getRequest(url, null, ctx, isPost, httpClient);

            return EntityUtils.toByteArray(entity);
        } catch (IOException e) {
            throw new ErrorMsg("network.entity.to.bytearray");
        } finally {
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }
    }

    /**
     * 获取输入流
     *
     * @param url 地址
     * @return 输入流
     * @throws ErrorMsg
     */
    public InputStream getInputStream(Context ctx, String url) throws ErrorMsg {
        DefaultHttpClient httpClient = new DefaultHttpClient();
        try {
            HttpEntity entity = getRequest(url, null, ctx, false, httpClient);

            // The stream is returned unread, so the caller has to read and close it.
            return entity.getContent();
        } catch (IllegalStateException e) {
            // getContent signals IllegalStateException when the entity's stream cannot be handed
            // out again, and that case gets its own key.
            throw new ErrorMsg("network.entity.obtained");
        } catch (IOException e) {
            throw new ErrorMsg("network.entity.create.stream");
        } finally {
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }
    }


    /**
     * 下载字符串
     *
     * @param url 地址
     * @return 字符串
     * @throws ErrorMsg
     */
    public String getString(Context ctx, String url, Map<String, String> post, String charset) throws ErrorMsg {
        if (charset == null || charset.trim().length() == 0) {
            charset = "utf-8";
        }
        try {
            // The map is sent as a URL-encoded form POST through the Map-taking getRequest.
            return new String(getBytes(ctx, url, post), charset);
        } catch (UnsupportedEncodingException e) {
            throw new ErrorMsg("network.encoding");
        }
    }

    /**
     * 下载字节数组
     *
     * @param url 地址
     * @return 字节数组
     * @throws ErrorMsg
     */
    public byte[] getBytes(Context ctx, String url, Map<String, String> post) throws ErrorMsg {
        DefaultHttpClient httpclient = new DefaultHttpClient();
        try {
            // post must not be null, because that getRequest iterates its entries directly.
            HttpEntity entity = getRequest(url, post, ctx, httpclient);

            return EntityUtils.toByteArray(entity);
        } catch (IOException e) {
            throw new ErrorMsg("network.entity.to.bytearray");
        } finally {
            if (httpclient != null) {
                httpclient.getConnectionManager().shutdown();
            }
        }
    }

    /**
     * 获取输入流
     *
     * @param url 地址
     * @return 输入流
     * @throws ErrorMsg
     */
    public InputStream getInputStream(Context ctx, String url, Map<String, String> post) throws ErrorMsg {
        DefaultHttpClient httpclient = new DefaultHttpClient();
        try {
            HttpEntity entity = getRequest(url, post, ctx, httpclient);

            return entity.getContent();
        } catch (IllegalStateException e) {
            throw new ErrorMsg("network.entity.obtained");
        } catch (IOException e) {
            throw new ErrorMsg("network.entity.create.stream");
        } finally {
            if (httpclient != null) {
                httpclient.getConnectionManager().shutdown();
            }
        }
    }



    /**
     * 获取请求信息
     *
     * @param uriAPI     地址
     * @param httpclient 客户端
     * @return 请求信息
     * @throws ErrorMsg 异常
     */
    private HttpEntity getRequest(String uriAPI, String post, Context ctx, boolean isPost,
                                  DefaultHttpClient httpclient) throws ErrorMsg {
        // 返回实体
        HttpEntity entity = null;
        // A null or empty address skips the request entirely and leaves the entity null.
        if (uriAPI != null && !"".equals(uriAPI)) {

            // Each call builds a fresh client with 10-second connect and read timeouts from
            // buildClient.
            DefaultHttpClient client = buildClient(ctx);

            try {
                URL url = new URL(uriAPI);
                int port = url.getPort();
                if (port == -1) {
                    // No port in the URL: the scheme's own, 80 for http and 443 for https.
                    port = url.getDefaultPort();
                }
                URI uri = new URI(url.getProtocol(), url.getHost() + ":"
                        + port, url.getPath(), url.getQuery(), null);
                HttpResponse rsp = null;
                if (isPost) {
                    HttpPost req = new HttpPost(uri);
                    // The body string is always encoded as UTF-8; a null body posts none.
                    if (post != null) {
                        StringEntity entity1 = new StringEntity(post, "utf-8");
                        req.setEntity(entity1);
                    }
                    rsp = client.execute(req);
                } else {
                    HttpGet req = new HttpGet(uri);
                    rsp = client.execute(req);
                }


                // Only 200 yields an entity. Status 500 maps to network.serverError, and every
                // other status, other 2xx codes included, maps to the generic network key.
                if (rsp.getStatusLine().getStatusCode() == 200) {
                    entity = rsp.getEntity();
                } else {
                    if (rsp.getStatusLine().getStatusCode() == 500) {
                        throw new ErrorMsg("network.serverError");
                    } else {
                        throw new ErrorMsg("network");
                    }
                }
            } catch (MalformedURLException e) {
                throw new ErrorMsg("network.url.format");
            } catch (URISyntaxException e) {
                throw new ErrorMsg("network.uri.syntax");
            } catch (UnsupportedEncodingException e) {
                throw new ErrorMsg("network.encoding");
            } catch (ClientProtocolException e) {
                throw new ErrorMsg("network.http.protocol");
            } catch (ConnectTimeoutException ex) {
                throw new ErrorMsg("network.conn.timeout");
            } catch (SocketTimeoutException e) {
                throw new ErrorMsg("network.socket.timeout");
            } catch (IOException e) {
                // The timeout, encoding and protocol exceptions caught above are all IOException
                // subclasses. They must stay before this clause, or they would be unreachable and
                // the class would not compile.
                throw new ErrorMsg("network.io.exception");
            }
        }
        return entity;

    }

    /**
     * Posts requestValues as a UTF-8 URL-encoded form and returns the entity under the same status
     * rules as the String overload. Timeouts are not caught separately here and come back as
     * network.io.exception. A URI syntax error only prints a stack trace and leaves the entity
     * null.
     */
    private HttpEntity getRequest(String uriAPI,
                                  Map<String, String> requestValues, Context ctx,
                                  DefaultHttpClient httpclient) throws ErrorMsg {
        // 返回实体
        HttpEntity entity = null;


        if (uriAPI != null && !"".equals(uriAPI)) {


            try {
                DefaultHttpClient client = buildClient(ctx);

                URL url = new URL(uriAPI);// 声明并取得URL对象
                String protocol = url.getProtocol();
                String host = url.getHost();
                String path = url.getPath();
                String query = url.getQuery();
                // Unlike the String overload, this passes the port through unchanged. A URL
                // without a port gives -1, which leaves the URI without one. The seven-argument
                // constructor quotes illegal characters in the path and query.
                URI uri = new URI(protocol, null, host, url.getPort(), path, query, null);
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // Each map entry becomes one name/value pair, in the map's own iteration order.
                for (Map.Entry<String, String> entry : requestValues.entrySet()) {
                    params.add(new BasicNameValuePair(entry.getKey(), entry
                            .getValue()));
                }

                HttpPost req = new HttpPost(uri);

                // For example, the entries a=1 and b="x y" are encoded as a=1&b=x+y.
                req.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));

                // 发起请求并获得响应数据
                HttpResponse rsp = client.execute(req);

                if (rsp.getStatusLine().getStatusCode() == 200) {
                    entity = rsp.getEntity();
                } else {
                    if (rsp.getStatusLine().getStatusCode() == 500) {
                        throw new ErrorMsg("network.serverError");
                    } else {
                        throw new ErrorMsg("network");
                    }
                }

            } catch (MalformedURLException e) {
                throw new ErrorMsg("network.url.format");
            } catch (UnsupportedEncodingException e) {
                throw new ErrorMsg("network.encoding");
            } catch (ClientProtocolException e) {
                throw new ErrorMsg("network.http.protocol");
            } catch (IOException e) {
                // This must follow the UnsupportedEncodingException and ClientProtocolException
                // clauses, which are IOException subclasses.
                throw new ErrorMsg("network.io.exception");
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
        return entity;

    }

    /**
     * Both timeouts are in milliseconds. 10000 allows 10 seconds to connect and 10 seconds of
     * socket silence per read before a ConnectTimeoutException or SocketTimeoutException is
     * thrown.
     */
    private DefaultHttpClient buildClient(Context ctx) {
        DefaultHttpClient httpclient;
        HttpParams httpParameters = new BasicHttpParams();
        int timeoutConnection = 10000;
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
        int timeoutSocket = 10000;
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

        httpclient = new DefaultHttpClient(httpParameters);


        return httpclient;
    }

    /**
     * 获取图片
     *
     * @param url 地址
     * @return 图片
     * @throws ErrorMsg 异常
     */
    public Bitmap getBitmapFromUrl(String url, Context ctx) throws ErrorMsg {
        Bitmap bitmap = null;
        InputStream in = null;
        DefaultHttpClient httpClient = new DefaultHttpClient();
        // The request is made outside the try, so any ErrorMsg from getRequest reaches the caller
        // directly.
        HttpEntity httpEntity = getRequest(url, null, ctx, false, httpClient);

        try {
            in = httpEntity.getContent();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 stores two bytes per pixel instead of four and has no alpha channel, so a
            // 100x100 image takes 20000 bytes. The purgeable flags let older Android versions
            // reclaim the pixel memory.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            options.inInputShareable = true;
            // decodeStream returns null instead of throwing when the data is not a decodable
            // image, so callers must check the result.
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } catch (IllegalStateException e) {
            throw new ErrorMsg("network.entity.obtained");
        } catch (IOException e) {
            throw new ErrorMsg("network.entity.create.stream");
        } finally {
            // The stream is closed even after a failed decode. A failure while closing is reported
            // as network.entity.create.stream and replaces any exception thrown in the try.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    throw new ErrorMsg("network.entity.create.stream");
                }
            }
        }

        return bitmap;
    }

    public enum APNType {
        CMWAP, CMNET, Unknow, CTWAP, CTNET, _3GNET, _3GWAP;
    }

    /**
     * Returns true only when all four hold: an active network exists, background data is allowed,
     * that network is Wi-Fi, and it is connected or connecting. Mobile or any other network type
     * gives false.
     */
    public boolean testWifi(Context ctx) {
        boolean hasWifi = false;
        ConnectivityManager mConnectivity = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = mConnectivity.getActiveNetworkInfo();
        if (info == null || !mConnectivity.getBackgroundDataSetting()) {
            Log.d(tag, "!mConnectivity.getBackgroundDataSetting()" + mConnectivity.getBackgroundDataSetting());
            hasWifi = false;
        } else {
            int netType = info.getType();
            int netSubType = info.getSubtype();
            Log.d(tag, "netType:" + netType + " netSubType:" + netSubType);
            if (ConnectivityManager.TYPE_WIFI == netType) {
                Log.d(tag, "TYPE_WIFI");
                hasWifi = info.isConnectedOrConnecting();
            }
        }
        return hasWifi;
    }
}
