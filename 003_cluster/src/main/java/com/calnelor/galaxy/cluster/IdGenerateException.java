/*
 * Unchecked exception that wraps a cause raised while generating an id.
 */
package com.calnelor.galaxy.cluster;

public class IdGenerateException extends RuntimeException{
    public IdGenerateException(Throwable e){
        super(e);
    }
}
