/*
 * Actor that routes each id request to a child IdWorker named after the request's work id,
 * creating that child on first use.
 */
package com.calnelor.galaxy.cluster.snowflake;

import akka.actor.AbstractActor;
import akka.actor.ActorRef;
import akka.japi.pf.ReceiveBuilder;

public class IdRouter extends AbstractActor{

    @Override
    public Receive createReceive() {
        return ReceiveBuilder.create()
                .match(IdRouterProtocol.GenerateId.class, message -> {
                    String idWorker = String.valueOf(message.getWorkId());
                    ActorRef worker = this.context().child(idWorker).getOrElse(() ->
                            this.context().actorOf(IdWorker.props(message.getWorkId()), idWorker));
                    // The requester is captured in the message because IdWorker replies with tell
                    // to that ref rather than to its own sender.
                    worker.forward(new IdWorker.GenerateId(getSender()), context());
                }).build();
    }
}
