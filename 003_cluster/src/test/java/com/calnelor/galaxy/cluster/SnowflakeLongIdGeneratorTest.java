/*
 * Draws 200,000 ids from one generator and checks that they strictly increase, that each carries
 * worker 37, and that the last one decodes to a time within this run.
 */
package com.calnelor.galaxy.cluster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnelor.galaxy.cluster.snowflake.impl.SnowflakeLongIdGenerator;

import org.junit.jupiter.api.Test;

class SnowflakeLongIdGeneratorTest {

    @Test
    void idsIncreaseAndCarryTimeAndWorker() {
        // The constructor takes the id modulo 1024, so 1024 + 37 = 1061 becomes worker 37.
        SnowflakeLongIdGenerator generator = new SnowflakeLongIdGenerator(1024 + 37);
        long before = System.currentTimeMillis();
        long last = -1;
        for (int i = 0; i < 200_000; i++) {
            long id = generator.next();
            assertTrue(id > last, "ids must strictly increase");
            assertEquals(37, (id >> 12) & 1023, "worker bits");
            last = id;
        }
        // The bits above bit 22 hold milliseconds since the generator's epoch, which is added back
        // here.
        long firstMillis = (last >> 22) + 1577836800000L;
        // The extra 1000 ms allows for a timestamp pushed ahead of the clock, which happens
        // whenever a millisecond uses up all 4096 sequence values.
        assertTrue(firstMillis >= before && firstMillis < System.currentTimeMillis() + 1000, "timestamp bits");
    }
}
