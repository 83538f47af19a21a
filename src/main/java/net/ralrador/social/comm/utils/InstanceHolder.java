/*
 * Holds one instance, created eagerly and returned by every getInstance call.
 */
package net.ralrador.social.comm.utils;

public class InstanceHolder{
    private static InstanceHolder instance= new InstanceHolder();
    public static InstanceHolder getInstance(){
            return instance;
    }

}
