/*
 * Prints the same password hashed three ways: through Signature.digest with SHA, then through the
 * DoubleMsgDigest and MsgDigest helpers.
 */
package com.evletix.intserv.basic.util.security;

public class Test {

    public static void main(String args[]) {
        try {
            String password = "password";
            System.out.println(Signature.digest("SHA", password.getBytes()));

            System.out.println(DoubleMsgDigest.DoubleMD5encrypt(password));

            System.out.println(MsgDigest.MD5encrypt(password));
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
