package com.sollalix.mohism.model.onlinparam;

/**
 * The data of OnLineConfigParam; the app reads none of its members.
 */
public class DataBean
{
}
