/*
 * Stand-in for the AWS Mobile SDK's Kinesis Firehose recorder (aws-android-sdk-kinesis, not
 * served; its core, aws-android-sdk-core, is). saveRecord keeps each record on disk, in a file
 * under the recorder's directory, until submitAllRecords delivers it: one PutRecordBatch call
 * (Firehose's JSON protocol) per delivery stream, and the records of a stream that was accepted
 * are dropped. There is no AWS to reach here: the service endpoint is the system property
 * "standin.firehose.endpoint" (tests point it at the stand-in server); while it is unset, or the
 * call fails, the records stay kept.
 */
package com.amazonaws.mobileconnectors.kinesis.kinesisrecorder;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.regions.Regions;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

public class KinesisFirehoseRecorder {
    private final File records;
    private final Regions region;

    public KinesisFirehoseRecorder(File directory, Regions region, AWSCredentialsProvider credentialsProvider) {
        directory.mkdirs();
        this.records = new File(directory, "records");
        this.region = region;
    }

    /** Keeps one record for the stream: a line of the stream's name and the record in base64. */
    public synchronized void saveRecord(byte[] data, String streamName) throws IOException {
        String line = streamName + "\t" + Base64.getEncoder().encodeToString(data) + "\n";
        Files.write(records.toPath(), line.getBytes(StandardCharsets.UTF_8),
                java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
    }

    /** Sends the kept records, stream by stream; what was delivered is dropped, the rest stays. */
    public synchronized void submitAllRecords() throws IOException {
        if (!records.exists()) return;
        Map<String, List<String>> byStream = new LinkedHashMap<>();
        for (String line : Files.readAllLines(records.toPath(), StandardCharsets.UTF_8)) {
            int tab = line.indexOf('\t');
            if (tab < 0) continue;
            byStream.computeIfAbsent(line.substring(0, tab), k -> new ArrayList<>()).add(line.substring(tab + 1));
        }
        String endpoint = System.getProperty("standin.firehose.endpoint");
        StringBuilder kept = new StringBuilder();
        IOException failure = null;
        for (Map.Entry<String, List<String>> stream : byStream.entrySet()) {
            try {
                if (endpoint == null) throw new IOException("no Firehose endpoint for " + region.getName());
                putRecordBatch(endpoint, stream.getKey(), stream.getValue());
            } catch (IOException e) {
                failure = e;
                for (String data : stream.getValue()) kept.append(stream.getKey()).append('\t').append(data).append('\n');
            }
        }
        Files.write(records.toPath(), kept.toString().getBytes(StandardCharsets.UTF_8));
        if (failure != null) throw failure;
    }

    private static void putRecordBatch(String endpoint, String streamName, List<String> data) throws IOException {
        JSONObject body = new JSONObject();
        JSONArray list = new JSONArray();
        try {
            body.put("DeliveryStreamName", streamName);
            for (String record : data) list.put(new JSONObject().put("Data", record));
            body.put("Records", list);
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(endpoint).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-amz-json-1.1");
        connection.setRequestProperty("X-Amz-Target", "Firehose_20150804.PutRecordBatch");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        int code = connection.getResponseCode();
        connection.disconnect();
        if (code / 100 != 2) throw new IOException("PutRecordBatch answered " + code);
    }
}
