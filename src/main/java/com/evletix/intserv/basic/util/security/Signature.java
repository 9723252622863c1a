/*
 * Hashes a byte array with the MessageDigest algorithm the caller names and returns the result as
 * Base64 text; main prints digests of sample strings, the repeated input showing that equal input
 * gives equal output.
 */
package com.evletix.intserv.basic.util.security;

import java.security.MessageDigest;

public class Signature {

    /*
    *摘要计算
    */
    public static String digest(String algorithm, byte[] input) throws Exception {
        // An unknown algorithm name throws NoSuchAlgorithmException, which digest passes on to the
        // caller.
        MessageDigest md = MessageDigest.getInstance(algorithm);
        byte[] ret = md.digest(input);
        return new String(Base64.encode(ret));
    }

    public static String[] getSupportAlgorithms() {
        // A fixed list; digest itself accepts any name the platform provides.
        String[] ret = {"MD5", "SHA", "SHA-1"};
        return ret;
    }

    public static void main(String argv[]) throws Exception {
        String algorithm = "SHA";

        System.out.println(digest(algorithm, "abcdefghijklmnopqrstuvwxyz1234567890|+_-=".getBytes()));
        System.out.println(digest(algorithm, "ABCDEFGHIJKLMNOPQRSTUVWXYZ!@#$%^&*()".getBytes()));
        System.out.println(digest(algorithm, "alex doe is very great....".getBytes()));
        System.out.println(digest(algorithm, "alex doe is very great....".getBytes()));
        String str = digest(algorithm, "alex doe is very great....".getBytes());
        System.out.println(str);
        System.out.println(MessageDigest.getInstance(algorithm).digest("alex doe is very great....".getBytes()));

    }
}
