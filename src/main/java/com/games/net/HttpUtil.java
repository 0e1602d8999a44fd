/*
 * Sends JSON requests to a server and hands the decoded reply to a listener. postJsonData adds app
 * and device fields from GameSDKManager, then postData starts a RequestTask. That task calls
 * openStream off the UI thread and passes the resulting stream to gzipDecompress. openStream
 * encodes the body with StringCodec, gzips it and posts it with a client from createHttpClient,
 * retrying on failure. Replies are undone the same way: gunzipped, then run through
 * StringCodec.decode.
 */
package com.games.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.games.GameSDKManager;
import com.games.listener.CompleteLister;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {

	/**
	 * Changes the caller's JSONObject, so the five fields overwrite any keys of the same names. A
	 * JSONException is only logged, and the request is still sent with the fields added before it.
	 */
	public static void postJsonData(String url, JSONObject json, CompleteLister lister) {
		try {
			json.put("appid", GameSDKManager.getAppid());
			json.put("agent", GameSDKManager.getAgent());
			json.put("gameid", GameSDKManager.getGameid());
			json.put("imeil", GameSDKManager.getImeil());
			json.put("os", GameSDKManager.getOs());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		postData(url, json.toString(), lister);
	}

	/**
	 * Returns at once; the reply reaches the listener later, on the UI thread, through
	 * RequestTask.onPostExecute.
	 */
	public static void postData(final String url, final String str, final CompleteLister lister) {
		new RequestTask(url, str,lister).execute();
	}

	/**
	 * Returns the body stream of the first 200 reply. Returns null when createHttpClient finds no
	 * network or when all three attempts fail.
	 */
	public static InputStream openStream(String url, String str) {
		if (GameSDKManager.getContext() == null) {
			new IllegalStateException("Context is Null");
		}

		Logger.log("Start Url : " + url);
		HttpClient httpClient = createHttpClient(GameSDKManager.getContext());
		if (null == httpClient) {
			return null;
		}
		InputStream inputStream = null;
		Logger.log("Connect Url.");
		HttpPost request = new HttpPost(url);
		request.setHeader("content-type", "text/html");

		// The body is StringCodec.encode(str), turned to bytes in the platform default charset and
		// gzipped; a null str posts no body.
		if (str != null) {
			str = StringCodec.encode(str);
			ByteArrayEntity byteArrayEntity = new ByteArrayEntity(gzipCompress(str.getBytes()));
			request.setEntity(byteArrayEntity);
		}
		// Makes up to three attempts, each followed by a one-second pause, including the last. A
		// call that always fails therefore waits about three seconds plus the time of the three
		// requests.
		int re_conn = 0;
		while (re_conn < 3) {
			try {
				Logger.log("HttpResponse #" + re_conn);
				HttpResponse response = httpClient.execute(request);
				Logger.log("HttpResponse getStatusCode "
						+ response.getStatusLine().getStatusCode());
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					inputStream = response.getEntity().getContent();	
					return inputStream;
				} else {
					// A non-200 reply has its body written to the log, and the same request is
					// sent again.
					logResponse(response.getEntity().getContent(), "utf-8");
				}
			} catch (ClientProtocolException e) {
				Logger.log("ClientProtocolException e");
				e.printStackTrace();
			} catch (IOException e) {
				Logger.log("IOException e");
				e.printStackTrace();
			}
			re_conn++;

			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				Logger.log("InterruptedException e");
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * Returns null when there is no usable network. Both branches set a 4 s connect timeout and a
	 * 20 s read timeout. The proxy branch also sets a 100 KB socket buffer, follows redirects and
	 * routes through a fixed host on port 80.
	 */
	public static HttpClient createHttpClient(Context context) {
		if (!isNetworkAvailable(context)) {
			return null;
		}
		HttpClient httpClient = null;
		if (isProxyNetwork(context)) {
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 4 * 1000);
			HttpConnectionParams.setSoTimeout(httpParams, 20 * 1000);
			HttpConnectionParams.setSocketBufferSize(httpParams, 100 * 1024);
			HttpClientParams.setRedirecting(httpParams, true);
			HttpHost proxy = new HttpHost("10.0.0.172", 80);
			httpParams.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
			httpClient = new DefaultHttpClient(httpParams);
		} else {
			httpClient = new DefaultHttpClient();
			HttpParams params = httpClient.getParams();
			params.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 4 * 1000);
			params.setParameter(CoreConnectionPNames.SO_TIMEOUT, 20 * 1000);
		}
		return httpClient;
	}
	
	/**
	 * Returns true only for an active network that is connected or connecting and reports itself
	 * available. Any exception, including one from a null context, gives false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm == null) {
				return false;
			} else {
				NetworkInfo netinfo = cm.getActiveNetworkInfo();
				if (netinfo == null || !netinfo.isConnectedOrConnecting()) {
					return false;
				}
				return netinfo.isAvailable();
			}
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Its only caller checks isNetworkAvailable first. It compares the whole extra info string,
	 * ignoring case, against three fixed names.
	 */
	private static boolean isProxyNetwork(Context context) {
		String extraInfo = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo().getExtraInfo();

		if (null == extraInfo) {
			return false;
		} else {
			return ("cmwap".equalsIgnoreCase(extraInfo)
					|| "3gwap".equalsIgnoreCase(extraInfo) || "uniwap"
						.equalsIgnoreCase(extraInfo));
		}

	}
	
	/**
	 * Returns null if compression throws. The bytes are copied only after gzipWrite has called
	 * finish, so they include the gzip trailer.
	 */
	public static byte[] gzipCompress(byte[] data) {
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			gzipWrite(bais, baos);
			byte[] compressData = baos.toByteArray();
			baos.flush();
			baos.close();
			bais.close();
			return compressData;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
    
    /**
     * Gzip流程入口
     * @param in 需要Gzip压缩的输入流
     * @param out Gzip编码后从out中读取
     * @throws IOException 
     */
    private static void gzipWrite(InputStream in, OutputStream out) throws IOException {
    	GZIPOutputStream gzip = new GZIPOutputStream(out);
    	
    	byte[] buf = new byte[1024]; 
    	int len;
    	while ((len = in.read(buf, 0, buf.length)) != -1) 
    	{
    		// 写入gzip对象，Gzip压缩
    		gzip.write(buf, 0, len);
        }
    	// 结束写入
    	gzip.finish();
    	// 关闭gzip输入流
    	gzip.close();
    }
    
    /**
     * Gzip解压缩
     * @param in 需要解压缩的输入流
     * @return 返回解压缩后的字符串
     */
    public static String gzipDecompress(InputStream in) {
        try {
            if (in == null) {
                return null;
            }
            
            // Decompresses the whole reply into memory, builds a String in the platform default
            // charset and decodes it with StringCodec. A null stream or an IOException gives null.
            GZIPInputStream gzin = new GZIPInputStream(new BufferedInputStream(in));
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int read = 0;
            while ((read = gzin.read(buf)) > 0) {
                // Write out the output buffer
                outputStream.write(buf, 0, read);
            }
            gzin.close();
            outputStream.close();
            return StringCodec.decode(new String(outputStream.toByteArray()));
        } catch (IOException e) {
        	Logger.log("解压错误");
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Buffers the whole stream and swaps in a copy over those bytes before decoding. If that first
     * read fails, the original stream is decoded instead.
     */
    public static void logResponse(InputStream in, String charset) {

    	// 使用 ByteArrayOutputStream 缓存数据，之后转成流，用于调试查看
    	try {
    		ByteArrayOutputStream baos = new ByteArrayOutputStream();
    		byte[] bytes = new byte[1024];
    		int len = 0;
    		while ((len = in.read(bytes)) > -1) {
    			baos.write(bytes, 0, len);
    		}
    		    
    		baos.flush();    
    		in = new ByteArrayInputStream(baos.toByteArray());    
    		} catch (Exception e) {
    		e.printStackTrace();
    		}
    		String s = "";
    		try {
    		if (charset == null || charset.equals("")) {
    		charset = "utf-8";
    			}
    		BufferedReader r = new BufferedReader(new InputStreamReader(in, charset));
    		StringBuffer total = new StringBuffer();
    		// Each line gets a single \n appended, so the logged text ends with \n.
    		for (String line; (line = r.readLine()) != null; ) {
    		total.append(line).append('\n');
    			}
    		Logger.log(total.toString());
    				
    		} catch (UnsupportedEncodingException e) {
    		e.printStackTrace();
    		} catch (IOException e) {
    		e.printStackTrace();
    		}

	}
}
