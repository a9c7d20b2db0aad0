/*
 * Base of the Spring FactoryBeans whose object needs the Akka cluster. Once this node's member
 * is Up it runs doRealPreparation; getObject blocks until statefulCondition holds, then hands
 * out getRealObject. Spring passes the ActorSystem bean in; elsewhere call setActorSystem.
 */
package com.calnelor.galaxy.cluster;

import akka.actor.ActorSystem;
import akka.cluster.Cluster;

import org.springframework.beans.factory.FactoryBean;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class BlockingClusterInstanceFactorySupport<T> implements FactoryBean<T> {

    @Autowired
    public void setActorSystem(ActorSystem actorSystem) {
        Cluster cluster = Cluster.get(actorSystem);
        cluster.registerOnMemberUp(() -> doRealPreparation(cluster));
    }

    public abstract void doRealPreparation(Cluster cluster);

    public abstract T getRealObject() throws Exception;

    public abstract boolean statefulCondition();

    @Override
    public T getObject() throws Exception {
        while (!statefulCondition()) {
            Thread.sleep(100);
        }
        return getRealObject();
    }
}
