package com.solnevik.foundation.event

/**
 * 事件
 *
 */

object Event
