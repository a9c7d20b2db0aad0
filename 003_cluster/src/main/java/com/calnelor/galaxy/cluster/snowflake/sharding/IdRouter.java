/*
 * Actor that sends each GenerateId to a child IdWorker named after the work id. It creates the
 * child on first use, so each work id maps to exactly one worker under a given router.
 */
package com.calnelor.galaxy.cluster.snowflake.sharding;

import akka.actor.AbstractActor;
import akka.actor.ActorRef;
import akka.japi.pf.ReceiveBuilder;

public class IdRouter extends AbstractActor {


    @Override
    public Receive createReceive() {
        return ReceiveBuilder.create().match(
                IdRouterProtocol.GenerateId.class,
                message -> {
                    String idWorker = String.valueOf(message.getWorkId());
                    ActorRef child = context().child(idWorker).getOrElse(() -> context().actorOf(IdWorker.props(message.getWorkId()),idWorker));
                    // The requester is embedded in the message, and IdWorker replies to that ref
                    // directly.
                    child.forward(new IdWorker.GenerateId(getSender()), context());
                }
                ).build();

    }
}
