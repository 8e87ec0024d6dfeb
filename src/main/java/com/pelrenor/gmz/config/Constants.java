package com.pelrenor.gmz.config;

public class Constants {

    /** Заголовок сповіщення з останнього push-повідомлення */
    public static String firstValue;

    /** Текст сповіщення з останнього push-повідомлення */
    public static String secondValue;
}
