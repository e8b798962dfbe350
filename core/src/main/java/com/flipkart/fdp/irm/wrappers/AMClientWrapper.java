package com.flipkart.fdp.irm.wrappers;

import com.fasterxml.jackson.core.type.TypeReference;
import com.flipkart.fdp.irm.exceptions.EFailure;
import com.flipkart.fdp.irm.exceptions.EInvalid;
import com.flipkart.fdp.irm.utils.CommonUtils;
import com.flipkart.fdp.irm.utils.RestConnector;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Asks the account-management service whether an org, or a namespace of an org, exists. GET
 * {url}/orgs/{org} answers the org's namespace names as a JSON list, and fails for an unknown org.
 * The address is a setting of the service, handed in once at start-up.
 */
public class AMClientWrapper {

    private static final Logger log = LoggerFactory.getLogger(AMClientWrapper.class);

    private static final String ORG_PATH = "/orgs/%s";

    private static volatile String accountManagementUrl;

    private final RestConnector restConnector = new RestConnector();

    public static void setAccountManagementUrl(String url) {
        accountManagementUrl = url;
    }

    public void validateOrgExists(String orgName) throws EInvalid {
        getNamespaces(orgName);
    }

    public void validateNamespaceExists(String orgName, String namespaceName) throws EInvalid {
        if (!getNamespaces(orgName).contains(namespaceName)) {
            throw new EInvalid(String.format("Namespace %s does not exist in org %s", namespaceName, orgName));
        }
    }

    private List<String> getNamespaces(String orgName) throws EInvalid {
        try {
            URI uri = CommonUtils.constructURI(accountManagementUrl, String.format(ORG_PATH, orgName), null);
            String response = restConnector.hitGetURI(uri, Optional.empty());
            return CommonUtils.OBJECT_MAPPER.readValue(response, new TypeReference<List<String>>() {});
        } catch (EFailure | URISyntaxException | IOException | RuntimeException e) {
            log.error("Org {} could not be validated with account management", orgName, e);
            throw new EInvalid(String.format("Org %s does not exist", orgName));
        }
    }
}
