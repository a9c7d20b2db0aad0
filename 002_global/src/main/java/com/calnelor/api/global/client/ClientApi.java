/*
 * Declares the HTTP contract for clients, with URL constants under PATH_PREFIX, "/global" and
 * API_VERSION from Uri. Only check has a mapped method here; it verifies a client id against a
 * secret and returns the matching ClientDto.
 */
package com.calnelor.api.global.client;

import com.calnelor.api.common.Uri;
import com.calnelor.api.common.response.ResponseEntity;
import com.calnelor.domain.client.ClientDto;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

public interface ClientApi {

    interface Path extends Uri {

        String page = PATH_PREFIX + "/global" + API_VERSION + "/clients";

        String list = PATH_PREFIX + "/global" + API_VERSION + "/clients/list";

        String info = PATH_PREFIX + "/global" + API_VERSION + "/clients/{clientId}";

        /**
         * check appends "/check" to the same "/clients/{clientId}" pattern that info, edit and
         * delete use, so it does not clash with them.
         */
        String check = PATH_PREFIX + "/global" + API_VERSION + "/clients/{clientId}/check";

        String create = PATH_PREFIX + "/global" + API_VERSION + "/clients";

        String edit = PATH_PREFIX + "/global" + API_VERSION + "/clients/{clientId}";

        String delete = PATH_PREFIX + "/global" + API_VERSION + "/clients/{clientId}";

    }

    //校验client
    @ResponseBody
    @RequestMapping(name = "校验client", value = Path.check, method = RequestMethod.GET)
    ResponseEntity<ClientDto> check(@PathVariable("clientId") String clientId,
                                         @RequestParam("secret") String secret);

}
