package com.tordabex.base.net;

import java.io.Serializable;

/**
 * Base of the beans parsed straight from a BaseBean's data string (e.g. UpdateBean); it carries no
 * envelope fields of its own.
 */
public class BaseJson implements Serializable {
}
