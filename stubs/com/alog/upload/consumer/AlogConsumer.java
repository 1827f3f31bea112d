// Stand-in for the ALog upload SDK's consumer: picks the log files of a time range and says how that went.
package com.alog.upload.consumer;

import com.alog.upload.result.ConsumerResult;

import java.util.List;

public interface AlogConsumer {
    List<String> handleAlogData(long timeStart, long timeEnd);

    ConsumerResult getConsumerResult();
}
