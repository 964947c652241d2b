/*
 * Describes an XML-RPC service to the services framework; each getServiceHandler call builds a new
 * XMLRPCServiceHandler, while the icon is loaded once into a shared static field.
 */
package beldetia.marvin.services.xmlrpcservice;

import beldetia.marvin.services.ServiceDescriptor;
import beldetia.marvin.services.ServiceHandler;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Service descriptor for XML-RPC services; supplies the handler, icon and simple name.
 */

public class XMLRPCServiceDescriptor extends ServiceDescriptor {
    /**
     * Resolved from the classpath when the class is initialized, then shared by every descriptor.
     */
    private static final Icon xmlrpcServiceIcon = new ImageIcon(XMLRPCServiceDescriptor.class.getResource("/beldetia/icons/marvin/services/xmlrpcservice.png"));

    public ServiceHandler<XMLRPCServiceDescriptor>getServiceHandler() {
        return new XMLRPCServiceHandler();
    }


    public Icon getIcon() {
        return xmlrpcServiceIcon;
    }


    public String getSimpleName() {
        return "XML-RPC Service";
    }
}
