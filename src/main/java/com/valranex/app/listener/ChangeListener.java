/*
 * Single-method callback contract that is passed a Command.
 */
package com.valranex.app.listener;

import com.valranex.app.model.Command;

public interface ChangeListener {

	void onChange(Command command);

}
