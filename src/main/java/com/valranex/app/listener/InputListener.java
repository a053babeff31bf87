/*
 * Single-method callback contract that is passed a Command as input.
 */
package com.valranex.app.listener;

import com.valranex.app.model.Command;

public interface InputListener {

	void onInput(Command command);

}
