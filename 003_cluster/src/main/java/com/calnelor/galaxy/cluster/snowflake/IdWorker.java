/*
 * Actor that owns one Snowflake generator for a single worker id and answers each GenerateId with
 * a fresh long id, sent straight to the ref named in the request. The generator is private and
 * used only inside message handling, which runs one message at a time.
 */
package com.calnelor.galaxy.cluster.snowflake;

import akka.actor.AbstractActor;
import akka.actor.ActorRef;
import akka.actor.Props;
import akka.japi.pf.ReceiveBuilder;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.calnelor.galaxy.cluster.snowflake.impl.SnowflakeLongIdGenerator;

public class IdWorker extends AbstractActor {

    private Long workerId;

    private SnowflakeLongIdGenerator generator;

    public IdWorker(Long workerId) {
        this.workerId = workerId;
        // The generator takes the id as an int modulo 1024, so an id of 1030 would give 6.
        this.generator = new SnowflakeLongIdGenerator((int) (workerId % 1024));
    }

    public static Props props(Long workerId) {
        return Props.create(IdWorker.class, workerId);
    }

    /**
     * Request carrying the reply target; it holds an ActorRef and, unlike IdGenerated, does not
     * implement SnowSerializable.
     */
    public static class GenerateId {
        private ActorRef from;

        public GenerateId(ActorRef from) {
            this.from = from;
        }

        public ActorRef getFrom() {
            return from;
        }
    }

    public static class IdGenerated implements SnowSerializable {
        private Long value;

        @JsonCreator
        public IdGenerated(Long value) {
            this.value = value;
        }

        public Long getValue() {
            return value;
        }

    }

    @Override
    public Receive createReceive() {
        return ReceiveBuilder.create()
                .match(GenerateId.class, message -> {
                    Long value = generator.next();
                    message.from.tell(new IdGenerated(value), context().self());
                }).build();
    }
}
