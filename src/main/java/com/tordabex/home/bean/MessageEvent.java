package com.tordabex.home.bean;

/**
 * EventBus message without data that closes the promotional video page.
 */
public class MessageEvent {
}
