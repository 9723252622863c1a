/*
 * Declares an empty interface; implementing it adds no methods to provide.
 */
package com.evletix.intserv.eproposal.lbt.insure;

public interface Insure {

}
