/*
 * Holds no code; it is an empty public class.
 */
package com.example.transtion.my5th.wxapi;

public class Wepayuse{
}
