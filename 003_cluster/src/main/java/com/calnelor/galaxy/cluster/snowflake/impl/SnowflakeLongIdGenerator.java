/*
 * Snowflake ids: 41 bits of milliseconds since EPOCH, 10 bits of worker id and a 12-bit sequence
 * within the millisecond. When the sequence runs out, or the clock steps back, the timestamp
 * moves on from the last one used, so ids keep increasing.
 */
package com.calnelor.galaxy.cluster.snowflake.impl;

import com.calnelor.galaxy.cluster.snowflake.LongIdGenerator;

public class SnowflakeLongIdGenerator implements LongIdGenerator {

    static final long EPOCH = 1577836800000L;
    static final int WORKER_BITS = 10;
    static final int SEQUENCE_BITS = 12;
    private static final long SEQUENCE_MASK = (1L << SEQUENCE_BITS) - 1;

    private final long workerId;
    private long lastTimestamp = -1L;
    private long sequence = 0L;

    public SnowflakeLongIdGenerator(int workerId) {
        this.workerId = workerId % (1 << WORKER_BITS);
    }

    @Override
    public synchronized Long next() {
        long timestamp = Math.max(System.currentTimeMillis(), lastTimestamp);
        if (timestamp == lastTimestamp) {
            sequence = (sequence + 1) & SEQUENCE_MASK;
            if (sequence == 0) {
                timestamp++;
            }
        } else {
            sequence = 0L;
        }
        lastTimestamp = timestamp;
        return ((timestamp - EPOCH) << (WORKER_BITS + SEQUENCE_BITS)) | (workerId << SEQUENCE_BITS) | sequence;
    }
}
