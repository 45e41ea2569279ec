package com.brinovia.bean;

/** Key material handed to the native EncryptAlgorithm checks. */
public class EncryptInfo {
}
