/*
 * Declares a detail controller with no operations beyond Controller.
 */
package com.ralnoto.femax.controllers

interface ImpiantoDettaglioController : Controller
