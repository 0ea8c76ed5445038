/*
 * A callback pair for RxJobRunner: execute runs on an io thread, and onFinish runs afterwards on
 * the main thread.
 */
package com.ralrobex.rmxc.ecnu.propaganda.utils.o;

public interface RxTask {
    void execute();
    void onFinish();
}
