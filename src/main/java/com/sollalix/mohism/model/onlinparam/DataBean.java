package com.sollalix.mohism.model.onlinparam;

/**
 * The data of OnLineConfigParam; the given code reads none of its members.
 */
public class DataBean
{
}
