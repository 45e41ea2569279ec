/*
 * Keeps a log of BeaconData records as JSON lines in beacon_data/beacon_data.json under the app's
 * external Documents directory. The saver appends one compact Gson line per call, and the reader
 * parses the file back line by line. Both methods build the same path, so any change to the folder
 * or file name must be made in both. I/O errors are printed and swallowed.
 */
package com.brinovia.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.brinovia.bean.BeaconData;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BeaconDataManager {

    public static void saveBeaconDataToFile(Context context, BeaconData beaconData) {
        // 将BeaconData转换为JSON字符串
        String json = new Gson().toJson(beaconData);

        // 创建或获取文件
        File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "beacon_data");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, "beacon_data.json");
        Log.e("TAG", "文件路径 => " + file.getAbsolutePath());
        // Append mode keeps earlier records, and the trailing newline gives each object its own
        // line, which the reader depends on.
        try (FileWriter writer = new FileWriter(file, true)) {
            // 将JSON字符串写入文件，并在末尾添加换行符
            writer.append(json).append("\n");
            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static List<BeaconData> readBeaconDataFromFile(Context context) {
        List<BeaconData> beaconDataList = new ArrayList<>();
        File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "beacon_data");
        File file = new File(dir, "beacon_data.json");
        // A missing file yields null rather than an empty list, so callers must check for null.
        if (!file.exists()) {
            return null;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            Gson gson = new Gson();

            while ((line = reader.readLine()) != null) {
                // 将每一行都解析为BeaconData对象，并添加到列表中
                BeaconData beaconData = gson.fromJson(line, BeaconData.class);
                beaconDataList.add(beaconData);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return beaconDataList;
    }

}
