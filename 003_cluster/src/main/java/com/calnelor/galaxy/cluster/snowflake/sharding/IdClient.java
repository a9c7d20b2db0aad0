/*
 * Actor that turns each client GenerateId into a routed request for one of 1024 worker slots,
 * taking the slots in turn.
 */
package com.calnelor.galaxy.cluster.snowflake.sharding;

import akka.actor.AbstractActor;
import akka.actor.ActorRef;
import akka.actor.Props;
import akka.japi.pf.ReceiveBuilder;

public class IdClient extends AbstractActor {

    private ActorRef idGenerator;

    public static Props props(ActorRef idGenerator){
        return Props.create(IdClient.class, idGenerator);
    }



    public IdClient(ActorRef idGenerator){
        this.idGenerator = idGenerator;
    }

    /**
     * Running request counter, used modulo 1024. For example, counter 1024 maps to slot 0 and
     * counter 1030 to slot 6.
     */
    private long workerId = 0;


    @Override
    public Receive createReceive() {
        return ReceiveBuilder.create()
                .match(IdClientProtocol.GenerateId.class, message -> {
                    System.out.println("workId:" +  workerId % 1024);
                    // forward keeps the original sender, so the id eventually goes straight to the
                    // requester.
                    idGenerator.forward(new IdRouterProtocol.GenerateId(workerId % 1024), context());
                    workerId ++;
                }).build();
    }
}
