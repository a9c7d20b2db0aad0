/*
 * Actor that relays each id request to the generator reference it was built with, spreading
 * successive requests across worker ids 0 to 1023.
 */
package com.calnelor.galaxy.cluster.snowflake;

import akka.actor.AbstractActor;
import akka.actor.ActorRef;
import akka.actor.Props;
import akka.japi.pf.ReceiveBuilder;

public class IdClient extends AbstractActor {

    private ActorRef idGenerator;

    public static Props props(ActorRef idGenerator) {
        return Props.create(IdClient.class, idGenerator);
    }

    private long workerId = 0L;

    public IdClient(ActorRef idGenerator) {
        this.idGenerator = idGenerator;
    }

    @Override
    public Receive createReceive() {
        return ReceiveBuilder.create()
                .match(IdClientProtocol.GenerateId.class, message -> {
                    System.out.println("workId:" + workerId % 1024);
                    // forward keeps the requester as sender, so the IdGenerated reply skips this
                    // actor; the counter wraps after 1023, e.g. a counter of 1025 sends work id 1.
                    idGenerator.forward(new IdRouterProtocol.GenerateId(workerId % 1024), context());
                    workerId ++ ;
                }).build();
    }
}
