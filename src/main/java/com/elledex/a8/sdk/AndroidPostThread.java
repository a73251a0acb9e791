/*
 * Background sender that posts queued form data to SDKClass.m_strPostURL, one item per wake-up.
 * PostInfo, on the caller's thread, builds pairs with AddString and enqueues them with
 * AddPostInfo. run polls the queue and writes each list as a URL-encoded UTF-8 POST body. The wait
 * between checks is one second, stretches to twenty seconds after 300 idle checks in a row, and
 * returns to one second once an item is sent. Errors are printed and the loop continues.
 */
package com.elledex.a8.sdk;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class AndroidPostThread extends Thread
{
	/**
	 * Idle wake-ups in a row; at 300, about five minutes of one-second waits, the interval grows
	 * to 20 s.
	 */
	int count = 0;
	String m_strType;
	/**
	 * Pending posts; the concurrent queue lets PostInfo add items while run polls them.
	 */
	ConcurrentLinkedQueue<ArrayList<BasicNameValuePair>> m_infoList = new ConcurrentLinkedQueue<ArrayList<BasicNameValuePair>>();
	ConcurrentLinkedQueue<ArrayList<BasicNameValuePair>> m_overflowList = new ConcurrentLinkedQueue<ArrayList<BasicNameValuePair>>();
	public void AddPostInfo(ArrayList<BasicNameValuePair> _pairs)
	{
        Log.e("PostInfo","AddPostInfo===1");
		if(!m_infoList.offer(_pairs))
			m_overflowList.offer(_pairs);
        Log.e("PostInfo","AddPostInfo===2");
	};

    /**
     * A null value becomes an empty string before encoding, and the same list is returned for
     * chaining.
     */
    public ArrayList<BasicNameValuePair> AddString(ArrayList<BasicNameValuePair> _pairs, String key, String value)
    {
        Log.e("PostInfo","AddString " + key);
        if(value==null)
        {
            value = "";
        }
        if(key.equals("type"))
            m_strType = value;
        else
            m_strType = key;
        _pairs.add(new BasicNameValuePair(key, value));
        return _pairs;
    };

    public void run(){
        if (m_strType == null){
            m_strType = "";
        }
        while (true){
            try
            {
                if (count < 300) {
                    sleep(1000);
                }
                else {
                    sleep(20000);
                }
                // At most one item is sent per wake-up, so a backlog of ten takes about ten
                // seconds to drain. The item is removed before sending, so one that fails is not
                // sent again.
                if (!m_infoList.isEmpty()){
                    //有待发送日志
                    ArrayList<BasicNameValuePair> _pairs =  m_infoList.poll();
                    URL url = new URL(SDKClass.m_strPostURL);
                    HttpURLConnection connection = (HttpURLConnection)url.openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    connection.setUseCaches(false);
                    connection.connect();

                    // POST数据
                    UrlEncodedFormEntity p_entity = new UrlEncodedFormEntity(_pairs, "utf-8");
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream(), "UTF-8"));
                    try {
                        writer.write(EntityUtils.toString(p_entity));
                    } finally {
                        writer.close();
                    }
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK)
                    {
                        InputStream inputStream = connection.getInputStream();

                        String result = EntityUtils.toString(new InputStreamEntity(inputStream, -1), "UTF-8");
                        Log.d("kwwl","result============="+ result);
                    }
                    connection.disconnect();
                    // Reached only when the send throws nothing, so a failed send leaves count
                    // unchanged.
                    count = 0;
                }
                else { //没有待发送日志启动计数。
                    count++;
                }
            } catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            } catch (ClientProtocolException e)
            {
                e.printStackTrace();

            } catch (IOException e)
            {
                e.printStackTrace();

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

}
