/*
 * Two mutable static strings, null until some code assigns them, readable from anywhere.
 */
package com.pelrenor.gmz.config;

public class Constants {

    /** Заголовок сповіщення з останнього push-повідомлення */
    public static String title;

    /** Текст сповіщення з останнього push-повідомлення */
    public static String message;
}
