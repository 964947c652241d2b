/*
 * Performs an XML-RPC call with the Apache XML-RPC client; each call builds a new client using the
 * lightweight HTTP transport, points it at the descriptor's URL and executes the descriptor's
 * method with the given arguments.
 */
package beldetia.marvin.services.xmlrpcservice;

import beldetia.marvin.services.ServiceException;
import beldetia.marvin.services.ServiceHandler;

import java.net.URL;

import org.apache.xmlrpc.client.XmlRpcClient;
import org.apache.xmlrpc.client.XmlRpcClientConfigImpl;
import org.apache.xmlrpc.client.XmlRpcLiteHttpTransportFactory;

public class XMLRPCServiceHandler extends ServiceHandler<XMLRPCServiceDescriptor> {
    @Override
    public <T> T callService(final XMLRPCServiceDescriptor descriptor, final Object... args) throws ServiceException {
        try {
            final XmlRpcClientConfigImpl config = new XmlRpcClientConfigImpl();
            config.setServerURL(new URL(descriptor.getURL()));

            final XmlRpcClient client = new XmlRpcClient();
            client.setTransportFactory(new XmlRpcLiteHttpTransportFactory(client));
            client.setConfig(config);

            // Unchecked cast to the caller's type, so a mismatched result fails at the caller's
            // assignment.
            return (T)client.execute(descriptor.getMethodName(), args);
        } catch (final Exception e) {
            throw new ServiceException(e);
        }
    }
}
