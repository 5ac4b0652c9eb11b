package com.sollalix.mohism.model;

/**
 * The server's plain acknowledgement.
 */
public class ResultServer extends TokenCode
{
}
