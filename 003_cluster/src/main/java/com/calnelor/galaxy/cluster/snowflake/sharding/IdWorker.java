/*
 * Actor that owns one SnowflakeLongIdGenerator for a fixed work id. Each GenerateId draws the
 * next value and sends it back wrapped in IdGenerated.
 */
package com.calnelor.galaxy.cluster.snowflake.sharding;

import akka.actor.AbstractActor;
import akka.actor.ActorRef;
import akka.actor.Props;
import akka.japi.pf.ReceiveBuilder;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.calnelor.galaxy.cluster.snowflake.impl.SnowflakeLongIdGenerator;

public class IdWorker extends AbstractActor {

    private Long workerId;
    private SnowflakeLongIdGenerator generator;

    /**
     * The generator is built once per actor. All ids for this work id therefore come from one
     * instance, which is driven by one message at a time.
     */
    public IdWorker(Long workId){
        workerId = workId;
        generator = new SnowflakeLongIdGenerator(workId.intValue());
    }

    public static Props props(Long workerId){
        return Props.create(IdWorker.class, workerId);
    }

    /**
     * Holds an ActorRef and is not SnowSerializable. IdRouter creates it and passes it only to its
     * own child.
     */
    public static class GenerateId{

        private ActorRef from;


        public GenerateId(ActorRef from){
            this.from = from;
        }

        public ActorRef getFrom(){
            return from;
        }

    }

    /**
     * Reply carrying the generated id. It is serializable, so it can reach a requester on another
     * node.
     */
    public static class IdGenerated implements SnowSerializable{

        private Long value;
        @JsonCreator
        public IdGenerated(Long value){
            this.value = value;
        }

        public Long getValue(){
            return value;
        }
    }

    @Override
    public Receive createReceive() {
        return ReceiveBuilder.create()
                .match(GenerateId.class,  message -> {
                    Long value = generator.next();
                    // Replies to the ref in the message, with this worker as the sender.
                    message.from.tell(new IdGenerated(value), context().self());
                }).build();

    }
}
