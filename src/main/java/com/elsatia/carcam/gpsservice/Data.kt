package com.elsatia.carcam.gpsservice

/**
 * Only declared by MainActivity; holds no fields or methods.
 */
class Data
