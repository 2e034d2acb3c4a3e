/*
 * Plain file helpers for the feedback folder on external storage. getFeedbackDir builds the folder
 * path and getFeedbackPath adds a subfolder name. Callers call createFile before readFile, so a
 * first read finds an empty file rather than failing. Errors are printed and swallowed, so
 * failures show only as a null read result or an unchanged file.
 */
package com.camera.function.main.feedback;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class FeedbackFiles {
    public static String getFeedbackDir() {
        return Environment.getExternalStorageDirectory().getPath() + "/SampleStudio/FeedBack";
    }

    public static boolean fileExists(String fileName) {
        // Looks only directly in the feedback folder, not in a product subfolder.
        return new File(getFeedbackDir(), fileName).exists();
    }

    public static String getFeedbackPath(String name) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(getFeedbackDir());
        stringBuilder.append("/");
        stringBuilder.append(name);
        return stringBuilder.toString();
    }

    // Creates the directory and an empty file in it when missing.
    public static void createFile(String dirPath, String fileName) {
        try {
            File file = new File(dirPath);
            if (!file.exists()) {
                // The result of mkdirs is not checked; if the folder cannot be made, createNewFile
                // then throws and the error is only printed.
                file.mkdirs();
            }
            file = new File(dirPath + "/" + fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Returns the file's lines joined without separators, or null on error.
    public static String readFile(String dirPath, String fileName) {
        String result = null;
        try {
            BufferedReader bufferedReader = new BufferedReader(new FileReader(new File(dirPath, fileName)));
            StringBuffer stringBuffer = new StringBuffer();
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                // readLine strips line ends and nothing is added back. A file with lines "ab" and
                // "cd" reads as "abcd", and an empty file gives the empty string.
                stringBuffer.append(readLine);
            }
            result = stringBuffer.toString();
            bufferedReader.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        return result;
    }

    public static void writeFile(String content, String dirPath, String fileName) {
        try {
            File file = new File(dirPath, fileName);
            // FileOutputStream opened without append truncates the file, so each call replaces the
            // whole content. The text is written as UTF-8.
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "utf-8"));
            bufferedWriter.write(content);
            bufferedWriter.flush();
            bufferedWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("");
            stringBuilder.append(e);
            // Failures are also logged under the chat activity's tag.
            Log.i("FeedBackMoreActivity", stringBuilder.toString());
        }
    }
}
