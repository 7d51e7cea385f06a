package com.elsatia.utils

/**
 * Only declared by MainActivity; holds no fields or methods.
 */
class ConnectionDetector
