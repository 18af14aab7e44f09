package com.tordabex.home.event;

/**
 * EventBus message without data; subscribers only react to its arrival.
 */
public class MediaRefreshEvent {
}
