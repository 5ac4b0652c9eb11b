package com.sollalix.mohism.event;

/** The user is to recharge: the home screen opens the recharge dialog. */
public class ChargeEvent {
}
