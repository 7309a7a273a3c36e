/*
 * Empty package-private class with no members or behavior.
 */
package com.syratro.rest;

class UnusedPlaceholder {
}
