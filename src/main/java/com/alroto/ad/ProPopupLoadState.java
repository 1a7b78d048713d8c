package com.alroto.ad;

/** The load states of ChargingPopupLoadState. */
final class ProPopupLoadState extends ChargingPopupLoadState {
}
