/*
 * Downloads a history item's audio from its request URL to OrionConstant.savePath plus historyId
 * on an AsyncTask worker thread, decodes it to decodePath plus historyId with AudioDecoder, then
 * calls onPlayVoice and onSuccess, or onFailed on error. Subclasses override those empty hooks,
 * which run on the worker thread, not the UI thread. A file already present at the save path skips
 * both download and decode.
 */
package com.sdk.orion.ui.baselibrary.utils;

import android.os.AsyncTask;

import com.aldazo.speech.utility.AudioDecoder;
import com.sdk.orion.bean.SpeakerHistory;
import com.sdk.orion.ui.baselibrary.config.OrionConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 历史会话回听时，下载语音文件
 */
public class DownloadTask extends AsyncTask<SpeakerHistory.History, Void, Void> {

    @Override
    protected Void doInBackground(SpeakerHistory.History... params) {
        InputStream input = null;
        HttpURLConnection connection = null;
        OutputStream output = null;
        // Only the first History argument is read.
        SpeakerHistory.History history = params[0];
        String decodePath = OrionConstant.decodePath + history.historyId;
        String savePath = OrionConstant.savePath + history.historyId;
        File file = new File(OrionConstant.savePath + history.historyId);
        // Cache hit: goes straight to the decode path and the success hook without downloading or
        // decoding.
        if (file.exists()) {
            onPlayVoice(history, OrionConstant.decodePath + history.historyId);
            onSuccess();
            return null;
        }
        try {
            // mkdirs returns true only when it created the directory, so the empty file is made
            // only then; otherwise the FileOutputStream below creates it. Errors here are printed
            // and ignored.
            boolean mkdirs = file.getParentFile().mkdirs();
            if (mkdirs) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            URL url = new URL(history.request.url);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();

            // 非200响应视为失败
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // Deleted so the existence check above will not treat a failed download as cached.
                file.delete();
                onFailed("Server returned HTTP " + connection.getResponseCode()
                        + " " + connection.getResponseMessage());
                return null;
            }
            input = connection.getInputStream();
            output = new FileOutputStream(savePath);

            byte[] bytes = new byte[4096];
            int n;
            while ((n = input.read(bytes)) != -1) {
                // 取消时不解码也不播放
                if(isCancelled()){
                    input.close();
                    file.delete();
                    return null;
                }
                output.write(bytes, 0, n);
            }

            new AudioDecoder().decode(savePath, decodePath);
            onPlayVoice(history, OrionConstant.decodePath + history.historyId);
            onSuccess();

        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            onFailed(e.getMessage());
        } finally {
            try {
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (connection != null)
                connection.disconnect();
        }

        return null;
    }

    public void onPlayVoice(SpeakerHistory.History history, String path) {
    }

    public void onSuccess() {
    }

    public void onFailed(String msg) {
    }


    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }

}
