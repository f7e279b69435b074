/*
 * Stand-in for the app's backend: one endpoint, a function from the request to its answer.
 */
package server;

/** 一个接口的处理函数. */
public interface Route {

    Answer answer(Request request) throws Exception;
}
