/*
 * Starts a local XML-RPC web server for each test, and stops it afterwards, serving Calculator
 * under the name "calc". Tests call it through the XML-RPC descriptor's handler, once with a
 * method the server has and once with one it lacks.
 */
package beldetia.marvin.services.xmlrpcservice;

import beldetia.marvin.services.ServiceException;

import org.apache.xmlrpc.server.PropertyHandlerMapping;
import org.apache.xmlrpc.webserver.WebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Calls a service of a local XML-RPC web server through the descriptor's handler.
 */
public class XMLRPCServiceHandlerTest {
    /** The server's handler. */
    public static class Calculator {
        public int add(final int x, final int y) {
            return x + y;
        }
    }

    private WebServer server = null;

    @Before
    public void startServer() throws Exception {
        // Port 0 asks for any free port, which getPort then reads back to build the descriptor's
        // URL.
        this.server = new WebServer(0);
        final PropertyHandlerMapping mapping = new PropertyHandlerMapping();
        // The mapping publishes Calculator's public methods under the "calc." prefix, so the
        // method name is "calc.add".
        mapping.addHandler("calc", Calculator.class);
        this.server.getXmlRpcServer().setHandlerMapping(mapping);
        this.server.start();
    }

    @After
    public void stopServer() {
        this.server.shutdown();
    }

    private XMLRPCServiceDescriptor descriptor(final String methodName) {
        final XMLRPCServiceDescriptor descriptor = new XMLRPCServiceDescriptor();
        descriptor.setURL("http://localhost:" + this.server.getPort() + "/");
        descriptor.setMethodName(methodName);
        return descriptor;
    }

    @Test
    public void callServiceReturnsTheServersResult() throws Exception {
        final XMLRPCServiceDescriptor descriptor = this.descriptor("calc.add");
        // The server computes 2 + 3 and returns 5; the result's type is taken from the assignment.
        final Integer sum = descriptor.getServiceHandler().callService(descriptor, 2, 3);
        assertEquals(Integer.valueOf(5), sum);
    }

    @Test(expected = ServiceException.class)
    public void aMethodTheServerLacksEndsInServiceException() throws Exception {
        // The server has no subtract method, so the call fails and the test expects a
        // ServiceException.
        final XMLRPCServiceDescriptor descriptor = this.descriptor("calc.subtract");
        descriptor.getServiceHandler().callService(descriptor, 2, 3);
    }
}
