// Stand-in for the Facebook SDK 3.x (com.facebook): the response handed with a request's answer.
package com.facebook;

/**
 * Response of a Graph request; the stand-in's answers carry nothing beyond the user itself.
 */
public class Response {
}
