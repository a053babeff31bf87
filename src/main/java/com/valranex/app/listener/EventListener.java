/*
 * Single-method callback contract that receives a Command event.
 */
package com.valranex.app.listener;

import com.valranex.app.model.Command;

public interface EventListener {

	void onEvent(Command command);

}
